/*
 * Shows a login-required bottom sheet with optional detail text, a title and a message, filled
 * from public fields that must be set before the view is created. Its dialog gets a show listener
 * that expands the sheet and stores the sheet's behavior here. A hidden sheet dismisses the
 * fragment, and either button runs a caller callback before dismissing.
 */
package app.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import app.binding.BaseUserLoginRequiredBinding
import app.bottomsheet2.StyledBottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import nz.co.ixletro.android.pickup.R

class UserLoginBottomSheet : BottomSheetDialogFragment() {

    lateinit var binding: BaseUserLoginRequiredBinding
    var onSecondaryClick:(() -> Unit) = {}
    var onPrimaryClick:(() -> Unit) = {}
    /**
     * The default empty strings hide the detail and message views, whereas title falls back to the
     * default text only when it is null.
     */
    var requiredItem: String? = ""
    var title: String? = ""
    var message: String? = ""
    var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null

    /**
     * Skips showing when the manager is destroyed or has saved its state, because committing the
     * fragment transaction then would throw.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        manager.takeUnless {
            manager.isDestroyed || manager.isStateSaved
        }?.run {
            super.show(manager, tag)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = context
        // Uses the styled dialog when a context is attached and the default dialog otherwise; the
        // when has only an else branch and returns that dialog unchanged.
        return when(
            val dialog = ctx?.let { StyledBottomSheetDialog(it, R.style.AppTheme_BottomSheetDialog) } ?: super.onCreateDialog(
                savedInstanceState
            )
        ) {
            else -> dialog
        }.apply {
            setOnShowListener(BottomSheetShowListener2(this, this@UserLoginBottomSheet))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.bottomsheet_user_login, container,false)
        // A non-empty requiredItem is formatted into the detail string, while null or empty hides
        // the view entirely.
        if (!requiredItem.isNullOrEmpty()) {
            binding.tvUserLoginRequiredErrCode.text = getString(R.string.text_user_login_required_text_2, requiredItem)
        } else {
            binding.tvUserLoginRequiredErrCode.visibility = View.GONE
        }

        binding.tvUserLoginRequiredTitle.text = title ?: getString(R.string.text_user_login_required_text_1)
        if (!message.isNullOrEmpty()) {
            binding.tvUserLoginRequiredDescription.text = message
        } else {
            binding.tvUserLoginRequiredDescription.visibility = View.GONE
        }
        binding.fabClose.setOnClickListener(OrdersUiState(this))
        binding.btnUserLogin.setOnClickListener(AccountEventSink(this))

        return binding.root
    }

    /**
     * The close button runs onPrimaryClick and the login button runs onSecondaryClick; any other
     * id runs neither, and the sheet is dismissed in every case.
     */
    fun onButtonClick(view: View) {
        when(view.id) {
            binding.fabClose.id -> {
                onPrimaryClick()
            }
            binding.btnUserLogin.id -> {
                onSecondaryClick()
            }
        }
        dismiss()
    }

    class LoginBottomSheetCallback(private val fragment: UserLoginBottomSheet) : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {}

        /**
         * Only STATE_HIDDEN is handled, and it dismisses the fragment when the sheet is swiped
         * away or set hidden; sliding and other states are ignored.
         */
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when(newState) {
                BottomSheetBehavior.STATE_HIDDEN -> {
                    fragment.dismiss()
                }
            }
        }
    }
}

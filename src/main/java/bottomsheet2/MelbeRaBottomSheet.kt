/*
 * Shows a bottom sheet dialog whose data-bound layout is driven by MelbeRaViewModel. Events from
 * the view model close the sheet, and SendToOls also runs the caller's onSuccess. The dialog is
 * built with a styled theme, and SheetShowListener sets up and stores the sheet behavior once the
 * dialog is shown.
 */
package bottomsheet2

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import app.binding.MelbeRaBaseBinding
import app.bottomsheet2.StyledBottomSheetDialog
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.main.list.melbera.MelbeRaEvent
import nz.co.ixletro.clickcollect.main.list.melbera.MelbeRaViewModel

class MelbeRaBottomSheet : BottomSheetDialogFragment() {

    /**
     * The view model is resolved through Koin with an owner built on this fragment's
     * viewModelStore, which scopes it to the fragment. Its first use is in onCreate.
     */
    private val viewModel: MelbeRaViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(null, null, {
            ViewModelOwner(viewModelStore, this)
        }, MelbeRaViewModel::class, null)
    }

    /**
     * This field is assigned in onCreateView, and reading it before then throws.
     */
    private lateinit var binding: MelbeRaBaseBinding

    /**
     * The caller sets this callback; it runs only for SendToOls, after dismiss() has been
     * requested.
     */
    var onSuccess: () -> Unit = { }
    private val dismissCallback: () -> Unit = { }
    /**
     * This stays null until SheetShowListener runs on show.
     */
    var behavior: BottomSheetBehavior<FrameLayout>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observing with the fragment as lifecycle owner ties delivery to the fragment's
        // lifecycle, and registration happens before any view exists.
        viewModel.events.observe(this, ::onEvent)
    }

    private fun onEvent(event: MelbeRaEvent) {
        when (event) {

            is MelbeRaEvent.EmptyEvent -> {
                // EmptyEvent closes the sheet without calling onSuccess.
                dismiss()
            }

            is MelbeRaEvent.SendToOls -> {
                dismiss()
                onSuccess()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = this.context
        // With no context attached, the code falls back to the default dialog from super. The show
        // listener is set in both cases.
        val dialog = if (context != null) {
            StyledBottomSheetDialog(
                context,
                R.style.AppTheme_BottomSheetDialog
            )
        } else {
            super.onCreateDialog(savedInstanceState)
        }
        dialog.setOnShowListener(SheetShowListener(dialog, this))

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the dialog fragment attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.bottomsheet_melbera, container, false, null)
        binding.setViewModel(viewModel)
        // Without a lifecycle owner, LiveData-bound expressions in the layout would not update.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback()
    }
}

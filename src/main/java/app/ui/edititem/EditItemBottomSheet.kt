/*
 * Shows an item editor in a bottom sheet dialog fragment, with a view model built from the
 * ListItem in the fragment's arguments. The inflated layout is bound to that view model. The view
 * model's Dismiss and Refresh events either close the sheet or re-evaluate the content bindings.
 * After the dialog is shown, a delayed listener expands the sheet fully. It also attaches
 * BottomSheetDismissCallback, so hiding the sheet dismisses the fragment.
 */
package app.ui.edititem

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.binding.FabBinding
import app.bottomsheet2.StyledBottomSheetDialog
import org.koin.core.parameter.parametersOf
import app.ui.helpers.DelayedActionOnShowListener
import org.koin.androidx.viewmodel.ViewModelOwner
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.ListItem

class EditItemBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: FabBinding

    // set once the dialog created in onCreateDialog has been shown
    private var behavior: BottomSheetBehavior<FrameLayout>? = null

    /**
     * Built on first access with no synchronization. The arguments must hold a ListItem under
     * ITEM, or the !! throws.
     */
    private val viewModel: ItemDetailViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(
            null,
            null,
            { ViewModelOwner(viewModelStore, this) },
            ItemDetailViewModel::class,
        ) {
            parametersOf(
                arguments?.getParcelable<ListItem>(
                    ITEM
                )!!
            )
        }
    }

    private val dismissAction: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Handles events with this fragment as lifecycle owner. Refresh touches binding, which
        // only onCreateView sets.
        viewModel.state.observe(this) {
            when(it){
                is EditItemEvent.Dismiss-> dismiss()
                is EditItemEvent.Refresh-> binding.contentView.invalidateAll()
            }
        }


    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no context, it falls back to the default dialog from super.
        val dialog = context?.let {
            StyledBottomSheetDialog(it, R.style.AppTheme_BottomSheetDialog_AddItemSheet)
        } ?: super.onCreateDialog(savedInstanceState)

        // The sheet view is only looked up after the dialog is shown and the listener's default
        // 100 ms delay on the main thread has passed.
        dialog.setOnShowListener(DelayedActionOnShowListener {
            val bottomSheet = dialog.findViewById<View>(
                R.id.design_bottom_sheet
            ) as FrameLayout
            behavior = BottomSheetBehavior.from(bottomSheet)

            // Skipping the collapsed state sends a downward drag straight to hidden, which the
            // callback turns into a dismissal.
            behavior?.skipCollapsed = true

            behavior?.state = BottomSheetBehavior.STATE_EXPANDED

            behavior?.addBottomSheetCallback(BottomSheetDismissCallback(this))
        })



        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.bottomsheet_edititem, container, false, null)
        binding.model = viewModel
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissAction()
    }

    companion object {

        private const val ITEM = "EditItemBottomSheet.ITEM"

    }


}

/*
 * Bottom-sheet fragment offering three actions whose outcomes the host supplies through the
 * onDismissClick, onSaveClick and onDeleteClick lambdas, each a no-op by default. Its three
 * clickable views get listeners that dismiss the sheet before calling the matching lambda, and the
 * dialog's show listener fills in bottomSheetBehavior. The host must assign the lambdas and flag
 * before the view is created, because flag is read only at that point.
 */
package app.editlist

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.binding.ItemActionBinding
import app.bottomsheet2.StyledBottomSheetDialog
import nz.co.ixletro.android.pickup.R

class EditListBottomSheet : BottomSheetDialogFragment() {

    /**
     * Set by BottomSheetShowListener when the dialog is shown; null before that and after
     * onDestroyView.
     */
    var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    var onDismissClick: () -> Unit = { }
    var onSaveClick: () -> Unit = { }
    var onDeleteClick: () -> Unit = { }
    var flag: Boolean = true

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Falls back to the default dialog when no context is attached.
        val dialog = context?.let { StyledBottomSheetDialog(it,
            R.style.AppTheme_BottomSheetDialog) } ?: super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(BottomSheetShowListener(dialog, this))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<ItemActionBinding>(
            inflater,
            R.layout.bottomsheet_edit_list,
            container,
            false
        )
        val view = binding?.let {


            it.setFlag(flag)
            // priceView, subtitleView and titleView map to the dismiss, save and delete callbacks
            // respectively.
            it.priceView.setOnClickListener(AddClickListener(this))
            it.subtitleView.setOnClickListener(SaveClickListener(this))
            it.titleView.setOnClickListener(DeleteClickListener(this))

            it.root
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the behavior reference so it does not outlive the destroyed view.
        bottomSheetBehavior = null
    }
}

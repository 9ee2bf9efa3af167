/*
 * Shows a themed bottom sheet dialog whose content is inflated with data binding from the offline
 * layout. When the dialog appears, its frame goes to BottomSheetShowListener, which expands the
 * sheet and dismisses this fragment once the sheet is hidden.
 */
package bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.binding.BottomSheetBaseBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.bottomsheet2.StyledBottomSheetDialog
import nz.co.ixletro.android.pickup.R

class OfflineBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: BottomSheetBaseBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // If the dialog has no design_bottom_sheet frame when shown, the show listener does nothing
        // and the sheet keeps its default behavior.
        val dialog = StyledBottomSheetDialog(requireContext(), R.style.AppTheme_BottomSheetDialog)
        // BottomSheetShowListener is called directly rather than registered, because the frame can
        // only be looked up after the dialog is shown.
        dialog.setOnShowListener { shownDialog ->
            dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { bottomSheet ->
                BottomSheetShowListener(this, bottomSheet).onShow(shownDialog)
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.bottomsheet_offline,
            container,
            false
        )
        // Hands this fragment to the layout so that its bindings can call into it.
        binding.setFragment(this)
        return binding.root
    }
}

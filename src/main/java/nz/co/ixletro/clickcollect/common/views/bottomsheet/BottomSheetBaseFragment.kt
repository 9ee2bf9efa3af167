/*
 * Builds the dialog for every bottom sheet fragment that extends this class. onCreateDialog
 * creates a StyledBottomSheetDialog with the app's bottom sheet theme. For the DISMISS behaviour
 * it attaches a BottomSheetShowListener built from this fragment before returning the dialog.
 */
package nz.co.ixletro.clickcollect.common.views.bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.View
import app.bottomsheet2.StyledBottomSheetDialog
import bottomsheets.BottomSheetShowListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import nz.co.ixletro.android.pickup.R

abstract class BottomSheetBaseFragment : BottomSheetDialogFragment() {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * This is a val fixed to DISMISS, so onCreateDialog always takes the listener branch.
     */
    val behaviour = CdxBottomSheet.DialogBehaviour.DISMISS

    /**
     * Marked final so subclasses keep the themed dialog and its show listener.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = StyledBottomSheetDialog(requireContext(), R.style.AppTheme_BottomSheetDialog)

        when (behaviour) {
            CdxBottomSheet.DialogBehaviour.DISMISS -> {
                dialog.setOnShowListener(BottomSheetShowListener(this))
            }
            else -> {
                // other behaviours need no setup here
            }
        }

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}

/*
 * On show, finds the Material bottom sheet container and stores its behavior on the owning sheet.
 * It forces the sheet fully open and registers a callback through BottomSheetHelper that dismisses
 * the owner.
 */
package bottomsheet2

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior

import app.ui.helpers.BottomSheetHelper

import nz.co.ixletro.android.pickup.R

class SheetShowListener(val dialog: Dialog, val owner: MelbeRaBottomSheet): DialogInterface.OnShowListener {
        override fun onShow(dialogInterface: DialogInterface) {
            // The dialog must contain design_bottom_sheet as a FrameLayout, otherwise this cast
            // throws.
            val parent = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            owner.behavior =  BottomSheetBehavior.from(parent)
            owner.behavior?.let {
                // Setting skipCollapsed means a downward drag goes past the collapsed state toward
                // hidden.
                it.skipCollapsed = true
                it.state = BottomSheetBehavior.STATE_EXPANDED
                BottomSheetHelper.addHiddenCallback(it) {
                    owner.dismiss()
                }
            }
        }
}

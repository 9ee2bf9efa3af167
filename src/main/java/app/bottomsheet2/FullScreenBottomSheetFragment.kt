/*
 * Abstract base for dialog fragments that show their content in FullScreenBottomSheetDialog. When
 * no context is attached, it falls back to the superclass dialog. The show listener stores the
 * sheet's behaviour in behavior, expands the sheet and registers DismissOnHiddenCallback, so
 * hiding the sheet also dismisses the fragment.
 */
package app.bottomsheet2

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import nz.co.ixletro.android.pickup.R

abstract class FullScreenBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Null until the dialog's show listener runs.
     */
    var behavior : BottomSheetBehavior<FrameLayout>? = null

    companion object{const val DEFAULT_STYLE = 0}

    /**
     * Final so subclasses cannot create a dialog without the show listener that fills behavior.
     */
    final override fun onCreateDialog(savedInstanceState : Bundle?) : Dialog {
        (context?.let {FullScreenBottomSheetDialog(it, R.style.AppTheme_BottomSheetDialog)}?: super.onCreateDialog(savedInstanceState)).also {
            it.setOnShowListener(BottomSheetShowListener(it, this))
            return it
        }
    }

    /**
     * Dismisses the fragment once the bottom sheet has been hidden.
     */
    class DismissOnHiddenCallback(private val fragment: FullScreenBottomSheetFragment) : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet : View, newState : Int) { if (newState == BottomSheetBehavior.STATE_HIDDEN) fragment.dismiss() }
        override fun onSlide(bottomSheet : View, slideOffset : Float) {}
    }
}

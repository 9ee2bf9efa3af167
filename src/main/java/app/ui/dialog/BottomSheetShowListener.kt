/*
 * Each time the dialog is shown, sets the bottom sheet behavior's state from the owning fragment's
 * initialPeekState.
 */
package app.ui.dialog

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener(
	private val bottomSheetDialog: BottomSheetDialog,
	private val owner: BaseBottomSheetFragment,
) : DialogInterface.OnShowListener {

	override fun onShow(dialogInterface: DialogInterface?) {
		val behavior: BottomSheetBehavior<FrameLayout> = bottomSheetDialog.behavior
		// The when covers every subtype of the sealed PeekState, so adding a subtype will not
		// compile until it is mapped here. Fixed and Shown both open the sheet fully expanded, the
		// same as Expanded.
		behavior.state = when (owner.initialPeekState) {
			BaseBottomSheetFragment.PeekState.Expanded -> {
				BottomSheetBehavior.STATE_EXPANDED
			}
			BaseBottomSheetFragment.PeekState.Collapsed -> {
				BottomSheetBehavior.STATE_COLLAPSED
			}
			BaseBottomSheetFragment.PeekState.Hidden -> {
				BottomSheetBehavior.STATE_HIDDEN
			}
			BaseBottomSheetFragment.PeekState.HalfExpanded -> {
				BottomSheetBehavior.STATE_HALF_EXPANDED
			}
			BaseBottomSheetFragment.PeekState.Fixed -> {
				BottomSheetBehavior.STATE_EXPANDED
			}
			BaseBottomSheetFragment.PeekState.Shown -> {
				BottomSheetBehavior.STATE_EXPANDED
			}
		}
	}
}

/*
 * Callback that hides the given bottom sheet each time it is invoked.
 */
package app.home

import app.bottomsheet.AppModalBottomSheetState

class HideSheetRef(
    private val sheet: AppModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        sheet.hide()
    }
}

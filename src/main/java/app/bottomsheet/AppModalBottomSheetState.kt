/*
 * Pairs a ModalBottomSheetState with a CoroutineScope so that callers who cannot suspend can still
 * open or close the sheet. Each call launches the suspending animation in that scope.
 */
package app.bottomsheet

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
data class AppModalBottomSheetState(
    val modalBottomSheetState: ModalBottomSheetState,
    val coroutineScope: CoroutineScope
) {
    fun show() {
        // Returns before the sheet finishes opening.
        coroutineScope.launch {
            modalBottomSheetState.show()
        }
    }

    /** Like show(), returns at once; the sheet animates to Hidden in coroutineScope. */
    fun hide() {
        coroutineScope.launch {
            modalBottomSheetState.hide()
        }
    }
}

/*
 * Binds one info item to its callback, so a no-argument click handler can run callback(item).
 */
package devoptions.ui2

import devoptions.ui.InfoUiState

class InvokeWithItemCallback(
    @JvmField val callback: (InfoUiState) -> Unit,
    @JvmField val item: InfoUiState
) : Function0<Unit> {
    override fun invoke() {
        callback(item)
    }
}

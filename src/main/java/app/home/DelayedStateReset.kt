/*
 * Clears the selected product stamp two seconds after it is invoked, as long as the calling scope
 * is still active.
 */
package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive

class DelayedStateReset(
    private val viewModel: CheckoutViewModel
) {
    /**
     * Being an extension on CoroutineScope, it has to be called with a scope as receiver.
     */
    suspend operator fun CoroutineScope.invoke() {
        delay(2000L)
        if (isActive) {
            viewModel.mutableState.update { state ->
                state.copy(selectedProductStampUid = null)
            }
        }
    }
}

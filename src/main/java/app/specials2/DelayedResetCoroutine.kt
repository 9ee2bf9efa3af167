package app.specials2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive

class DelayedResetCoroutine(
    private val viewModel: BoostRewardsViewModel
) {
    /**
     * Waits 1200 ms, then clears the selected product stamp. Nothing is written if the scope was
     * cancelled during the wait.
     */
    internal suspend fun CoroutineScope.resetAfterDelay() {
        delay(timeMillis = 1200)
        if (isActive) {
            viewModel.mutableUiState.update { it.copy(specialsData = it.specialsData.copy(selectedProductStampUid = null)) }
        }
    }
}

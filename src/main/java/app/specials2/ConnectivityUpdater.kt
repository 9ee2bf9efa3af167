package app.specials2

import app.state.AppState
import app.state.Store2

class ConnectivityUpdater(
    private val viewModel: BoostRewardsViewModel,
    private val appStore: Store2
) : (AppState) -> Unit {

    override fun invoke(appState: AppState) {
        // Read once before the loop, so every retry writes the same online flag.
        val connectivityState = appStore.state.connectivityState
        // Retry until the online flag is written without a concurrent change in between
        do {
            // Re-read on every attempt, so the copy always builds on the latest value.
            val uiState = viewModel.mutableUiState
            val current = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(isOnline = connectivityState.isOnline)))
    }
}

/*
 * Reads the card result from the store's EDR state and mirrors it into the rewards UI state:
 * loading and error flags first, then the card data on success.
 */
package app.rewards

import app.data2.OperationResult
import app.state.Store2

class ContentResultHandler(
    private val viewModel: RewardsViewModel,
    private val store: Store2,
) : (Any) -> Unit {
    override fun invoke(unit: Any) {
        // Read once, so both updates below work from the same result even if the store changes in
        // between.
        val cardResponse = store.state.edrState.card
        val uiState = viewModel.mutableState
        // retry until the state flow's compare-and-set succeeds
        do {
            val value = uiState.value
        } while (!uiState.compareAndSet(
                value,
                value.copy(
                    isCardLoading = cardResponse is OperationResult.Loading,
                    isCardError = cardResponse is OperationResult.Failure,
                ),
            )
        )
        // edrCardUi is replaced only on success; while loading or after a failure the previous
        // card stays in the state next to the flags.
        if (cardResponse is OperationResult.Success) {
            do {
                val value = uiState.value
            } while (!uiState.compareAndSet(value, value.copy(edrCardUi = cardResponse.data)))
        }
    }

}

/*
 * Sends a chosen receipt preference through the view model's repository and records progress and
 * outcome in the view model's shared state. Before the call it shows wapple with a scrim and
 * clears the error. After the call it sets an error or the new preference according to the
 * response type, then hides wapple.
 */
package app.receipt2

import network.ApiResponse
import kotlinx.coroutines.flow.update
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.main.belvoro.WappleState

internal class PreferencesUpdater(
    private val viewModel: BelvoRoViewModel,
    private val update: ProgressStyle
) {

    suspend fun perform() {
        viewModel.state.update {
            it.copy(
                wappleState = WappleState.WAPPLE_WITH_SCRIM,
                uiError = null
            )
        }
        // The stored preference changes only on Success, and after either error it keeps its
        // earlier value.
        when (val response = viewModel.repo.sendReceipt(update)) {
            is ApiResponse.NetworkError -> viewModel.state.update {
                it.copy(uiError = BelvoRoViewState.Success)
            }

            is ApiResponse.ApiError -> viewModel.state.update {
                it.copy(uiError = BelvoRoViewState.Api(R.string.receipt_preferences_api_error_update))
            }

            is ApiResponse.Success -> viewModel.state.update {
                it.copy(receiptPreferenceType = update)
            }
        }
        viewModel.state.update { it.copy(wappleState = WappleState.HIDDEN) }
    }

}

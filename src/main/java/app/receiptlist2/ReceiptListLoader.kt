/*
 * Fetches the receipt list and the digital receipt preference as two async children of the
 * caller's scope, then writes both into the view model's UI state in one update. The preference
 * result is reduced to a single banner flag before it reaches that update. After the state
 * changes, an empty list is logged as an analytics event, and a visible banner is reported to the
 * app store. Nothing is fetched when the e-receipts remote switch is off.
 */
package app.receiptlist2

import app.coroutines.awaitBoth
import app.data2.OperationResult
import app.edr.action.ClickCollectAction
import network.ApiResponse
import app.receiptlist.events.EmptyReceiptListEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update
import nz.co.ixletro.clickcollect.common.data.model.ReceiptPreferenceModel
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen
import nz.co.ixletro.clickcollect.main.receiptlist.ReceiptListViewModel
import nz.co.ixletro.clickcollect.main.receiptlist.ReceiptListViewModel.Companion.isBannerDismissExpired

/**
 * Loads the receipt list data. The list loading and receipt preference api calls is executed in parallel.
 */
class ReceiptListLoader(
    private val viewModel: ReceiptListViewModel,
    private val refresh: Boolean,
) {
    /**
     * Must run in a coroutine; because both requests are children of scope, cancelling that scope
     * cancels both.
     */
    suspend fun load(scope: CoroutineScope) {
        // receipt feature disabled then do not load receipt list at all
        if (!viewModel.raldeLioManager.remoteSwitchManager.isEReceiptsEnabled) {
            // Clears the loading flag so it does not stay set when nothing is fetched.
            viewModel.uiStateFlow.update { it.copy(isLoading = false) }
            return
        }

        val fetchReceiptList = scope.async {
            viewModel.receiptsRepository.fetchReceiptList()
        }

        val checkReceiptPreference = scope.async {
            val result = viewModel.receiptsRepository
                .fetchReceiptPreference()
            // A failed or non-success preference call gives false, so only a successful response
            // that reports digital receipts off can show the banner; the cast expects that
            // response's data to be a ReceiptPreferenceModel.
            val receiptPrefOff = result is ApiResponse.Success<*> &&
                !(result.data as ReceiptPreferenceModel).isDigitalReceiptEnabled
            val dismissExpired = viewModel.isBannerDismissExpired()
            // Both must hold: preference off but a dismissal not yet expired gives false.
            dismissExpired && receiptPrefOff
        }

        // The lambda receives the list result and the banner flag. Failure always hides the
        // banner, and Idle leaves the state untouched.
        awaitBoth(fetchReceiptList, checkReceiptPreference) { result, showBanner ->
            viewModel.uiStateFlow.update { currentState ->
                when (result) {
                    is OperationResult.Loading -> currentState.copy(isRefreshing = false)

                    is OperationResult.Success -> currentState.copy(
                        isLoading = false,
                        isRefreshing = false,
                        isError = false,
                        receiptListItems = result.data,
                        showReceiptPreferenceBanner = showBanner,
                    )

                    is OperationResult.Failure -> currentState.copy(
                        isLoading = false, isRefreshing = false, isError = true,
                        showReceiptPreferenceBanner = false,
                    )

                    is OperationResult.Empty -> currentState.copy(
                        isLoading = false, isRefreshing = false, isError = false,
                        receiptListItems = emptyList(),
                        showReceiptPreferenceBanner = showBanner,
                    )

                    is OperationResult.Idle -> currentState
                }
            }

            // Runs after the state update, so the event is logged only once the empty list has
            // been written.
            if (result is OperationResult.Empty) {
                viewModel.service.trackEvent(EmptyReceiptListEvent())
            }

            // The screen-visible action goes out only when the banner flag is true, which matches
            // what the Success and Empty branches wrote.
            if (showBanner) {
                val action =
                    ClickCollectAction.OnScreenVisible(screen = Screen.RECEIPT_SWITCH_OFF_BANNER)
                viewModel.appStore.dispatch(action)
            }
        }
    }
}

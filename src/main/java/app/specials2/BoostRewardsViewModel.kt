/*
 * Holds the specials screen state and wires it to the app store. Store changes reach the screen
 * through handler classes registered in the selectors block, which write into mutableUiState. The
 * screen reads uiState and collects one-off navigation effects from eventFlow. Click callbacks in
 * this package call back into this class to dispatch actions, show or hide the boost sheet and
 * send navigation effects.
 */
package app.specials2

import analytics.specials.SpecialsPage
import analytics2.Screen2
import app.data2.OperationResult
import app.edr.action.ClickCollectAction
import app.popularitems.ListRepository
import app.popularitems.ProductQuantityController
import app.state.Store2
import app.state.selectors
import app.ui2.BaseViewModel
import androidx.lifecycle.viewModelScope
import customer.state.CustomerState
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nz.co.ixletro.clickcollect.common.data.model.Specials
import nz.co.ixletro.clickcollect.common.exceptions.HttpResponseException
import nz.co.ixletro.clickcollect.compose.views.AppModalBottomSheetValue

class BoostRewardsViewModel(
    val listRepository: ListRepository,
    val shoppingTrolleyManager: ProductQuantityController,
    appStore: Store2
) : BaseViewModel(appStore) {

    var activeJob: Job? = null

    /**
     * Buffered channel: dispatchAction only waits once the buffer is full. receiveAsFlow hands
     * each effect to a single collector, so an effect is consumed once rather than replayed.
     */
    private val eventChannel = Channel<NavigationEffect>(Channel.BUFFERED)
    val eventFlow = eventChannel.receiveAsFlow()

    /**
     * Public and mutable so the handler and callback classes can write to it; the screen should
     * read uiState, the read-only view of the same flow.
     */
    val mutableUiState = MutableStateFlow(SpecialsUiState())
    val uiState: StateFlow<SpecialsUiState> = mutableUiState.asStateFlow()

    /**
     * Registers each selector with the handler that reacts to its value. The returned disposer is
     * kept so onCleared can unregister them.
     */
    private val onDispose = appStore.selectors {
        select(ConnectivityStateSelector) { state -> mutableUiState.update { it.copy(isOnline = state.isOnline) } }
        select(ErrorStateSelector, CustomerStateObserver(this@BoostRewardsViewModel, appStore))
        
        select(StateFieldSelector.getInstance(), BoostResultHandler(this@BoostRewardsViewModel, appStore))
        
        select(EdrResponseSelector, BoostItemSelectionHandler(this@BoostRewardsViewModel, appStore))
        
        select(ListStateSelector, SpecialsStateObserver(this@BoostRewardsViewModel, appStore))
        
        select(SpecialsStateSelector, CarouselsUpdater(this@BoostRewardsViewModel, appStore))
        
        select(MappingTablesSelector, MappingTablesUpdater(this@BoostRewardsViewModel, appStore))
        
        select(TrolleyStateSelector, TrolleyStateUpdater(this@BoostRewardsViewModel, appStore))
        
        select(ShoppingListStateSelector, ShoppingListStateUpdater(this@BoostRewardsViewModel, appStore))
    }

    init {
        // Asks for a basket sync as soon as the view model is created; TapToRetryClickReference
        // sends the same action.
        appStore.dispatch(action = ClickCollectAction.SyncBasket)
    }
    
    fun dispatchAction(navigationEffect: NavigationEffect) {
        viewModelScope.launch { eventChannel.send(navigationEffect) }
    }
    
    override fun getNavigationTarget(): Screen2 = SpecialsPage()
    
    
    /**
     * Drops the active boost along with hiding the sheet, so BoostItemSelectionHandler has no
     * boost to refresh while the sheet is closed.
     */
    fun hideBottomSheet() {
        mutableUiState.update {
            it.copy(
                activeEdrBoostSingleUi = null,
                bottomSheetState = AppModalBottomSheetValue.Hidden
            )
        }
    }
    
    
    /**
     * Updates the specials view state from the customer state and the specials response.
     *
     * Without a logged-in customer or a selected store the specials are shown as empty.
     */
    fun updateSpecialsState(
        customerState: CustomerState,
        specialsApiResponseState: OperationResult<Specials>
    ) {
        // Comparing with true makes a null flag count as logged out. The early return fires only
        // when both login and store are missing.
        val isLoggedIn = customerState.isLoggedIn == true
        val isStoreSelected: Boolean = customerState.selectedStore != null
        
        if (!isLoggedIn && !isStoreSelected) {
            mutableUiState.update { it.copy(specialsDataState = ViewState.Empty) }
            
            return
        }
        
        mutableUiState.update {
            when (specialsApiResponseState) {
                
                OperationResult.Loading -> {
                    // A reload after an error keeps the error screen and marks it as retrying, so
                    // Error(false) followed by Loading gives Error(true). From any other state,
                    // Loading shows the loading view.
                    if (it.specialsDataState is ViewState.Error) {
                        it.copy(specialsDataState = ViewState.Error(isRetrying = true))
                    } else {
                        it.copy(specialsDataState = ViewState.Loading)
                    }
                }
                
                is OperationResult.Success -> {
                    val specials = specialsApiResponseState.data
                    it.copy(
                        specialsData = it.specialsData.copy(specials = specials),
                        specialsDataState = ViewState.Offline
                    )
                }
                
                is OperationResult.Failure -> {
                    // Only HTTP errors show the retryable error view; any other failure is shown
                    // as empty.
                    when (specialsApiResponseState.error) {
                        is HttpResponseException -> {
                            it.copy(specialsDataState = ViewState.Error(isRetrying = false))
                        }
                        
                        else -> {
                            it.copy(
                                specialsDataState = ViewState.Empty
                            )
                        }
                    }
                }
                
                is OperationResult.Empty -> {
                    it.copy(
                        specialsDataState = ViewState.NoResults
                    )
                }
                
                is OperationResult.Idle -> {
                    it.copy(
                        specialsDataState = ViewState.Empty
                    )
                }
            }
        }
    }
    
    override fun onCleared() {
        super.onCleared()
        // Releases the selector subscriptions so the store stops calling handlers that hold this
        // view model.
        onDispose?.invoke()
    }
}

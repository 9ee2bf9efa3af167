/*
 * Holds the product locator screen's state and runs product searches scoped to the selected store.
 * All state changes go through setViewState, which updates currentViewState and publishes it on
 * viewState. The store subscription, the search and shopping-list collectors and the connectivity
 * observer each copy currentViewState with their own field changed. A search stores its term and
 * then runs only when connectivity is not reported off and a store is selected; otherwise it asks
 * for a store. A store change reruns the search with the stored term.
 */
package app.productlocator

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.analytics.shoppinglist.SearchProductEvent
import app.data2.OperationResult
import app.data2.SearchViewModel
import app.popularitems.ListRepository
import app.productlocator.analytics.ProductLocatorAnalyticsEvent
import app.productlocator.analytics.ProductLocatorStateFactory
import app.remoteconfig.RefurbishedStoresProvider
import app.session.CustomerSession
import app.stamp.ProductStampDetails
import app.state.Store2
import app.ui2.BaseViewModel
import app.util.SingleEventLiveData
import androidx.lifecycle.map
import connectivity.NetworkStateLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger2
import nz.co.ixletro.clickcollect.common.data.model.Store
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel
import nz.co.ixletro.clickcollect.productlocator.ProductLocatorViewState

class ProductLocatorViewModel(
    val startingSearchTerm: String,
    val autoOpenSingleResult: Boolean,
    val listRepository: ListRepository,
    private val searchRepository: SearchViewModel,
    private val localAppData: CustomerSession,
    private val connectivityLiveData: NetworkStateLiveData,
    private val appConfig: RefurbishedStoresProvider,
    appStore: Store2
) : BaseViewModel(appStore) {

    var job: Job? = null

    val mutableEvents = MutableLiveData<ProductLocatorEvent>()

    val events: LiveData<ProductLocatorEvent> = mutableEvents

    private val mutableSearchEvents = SingleEventLiveData<SearchEvent>()

    val searchEvents: LiveData<SearchEvent> = mutableSearchEvents

    private val mutableViewState = MutableLiveData<ProductLocatorViewState>()

    val viewState: LiveData<ProductLocatorViewState> = mutableViewState

    /**
     * Read synchronously by every copy(...) call; it is assigned in init before any subscription
     * or collector is started.
     */
    internal var currentViewState: ProductLocatorViewState

    private val storeLiveData = MutableLiveData<Store>()

    /**
     * GONE for a store with a non-empty name; VISIBLE for a null store or an empty name.
     */
    val storeVisibility = storeLiveData.map(StoreVisibilityMapper)

    /**
     * Registered with observeForever, so it stays attached until onCleared removes it.
     */
    private val connectivityObserver = Observer<Boolean> {
        setViewState(currentViewState.copy(isOnline = it))
    }

    init {
        // isProductMapEnabledForStore is true only when the store has an id and config enables the
        // product map for it.
        currentViewState = ProductLocatorViewState(
            selectedStore = localAppData.getSelectedStore(),
            isOnline = true,
            shoppingListState = listRepository.uiState.value,
            searchResponseState = OperationResult.Idle,
            uiSearchTerm = null,
            selectedProductStampUid = null,
            isProductMapEnabledForStore = { store: Store? ->
                val id = store?.id
                id != null && appConfig.productLocatorProvider.isEnabledForStore(id)
            },
            isUnderRefurbishment = { store: Store? -> appConfig.isUnderRefurbishment(store?.id) }
        )
        // Seeds visibility from the session store before any store change arrives.
        storeLiveData.value = currentViewState.selectedStore

        // The block passed to select reads the store from app state, updates view state and
        // visibility, then reruns the search with the current term.
        clearCallback = appStore.subscribe {
            select(SelectedStoreSelector) {
                val store = appStore.state.customerState.selectedStore
                setViewState(
                    currentViewState.copy(
                        selectedStore = store
                    )
                )
                storeLiveData.value = store
                // runSearch returns early when the new store is null, so clearing the store does
                // not search.
                runSearch()
            }
        }

        viewModelScope.launch {
            searchRepository.state.collect {
                // With autoOpenSingleResult true and exactly one result, the details event is
                // posted and searchResponseState keeps its previous value; zero or two results,
                // and any non-Success state, update the view state instead.
                if (autoOpenSingleResult && it is OperationResult.Success && it.data.results.size == 1) {
                    val productSearchItem = it.data.results.firstOrNull()
                    if (productSearchItem != null)
                        postProductStamp(ProductStampPresentationModel(productSearchItem))
                } else {
                    setViewState(currentViewState.copy(searchResponseState = it))
                }
            }
        }

        viewModelScope.launch {
            listRepository.uiState.collect {
                // Only Success replaces shoppingListState; a Failure is logged and the previous
                // list is kept; other states are ignored.
                if (it is OperationResult.Success) {
                    setViewState(currentViewState.copy(shoppingListState = it))
                } else if (it is OperationResult.Failure) {
                    Logger2.logError(it.error)
                }
            }
        }

        connectivityLiveData.observeForever(connectivityObserver)

        // A blank term such as "  " skips the initial search.
        if (startingSearchTerm.isNotBlank()) {
            search(startingSearchTerm)
        }
    }

    private object StoreVisibilityMapper : (Store?) -> Int {
        override fun invoke(store: Store?): Int {
            return if (store != null && store.name.isNotEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun getNavigationTarget() = ProductLocatorStateFactory()

    fun postProductStamp(productStampPresentationModel: ProductStampPresentationModel) {
        // Captures the store and the map flag current at the time of the call.
        mutableEvents.value = ProductLocatorEvent.ShowMoreInfo(
            ProductStampDetails(
                productStampPresentationModel,
                store = currentViewState.selectedStore,
                isProductMapEnabledForStore = currentViewState.isProductMapEnabled
            )
        )
        service.trackEvent(ProductLocatorAnalyticsEvent())
    }

    fun runSearch() {
        if (currentViewState.selectedStore == null) return
        // The term may be null if search has never been called.
        searchRepository search currentViewState.uiSearchTerm
    }

    /**
     * The term is saved before the offline and store checks, so a later store change reruns the
     * search with it.
     */
    fun search(searchTerm: String) {
        mutableSearchEvents.value = SearchEvent.ResetSearchEvent
        service.trackEvent(SearchProductEvent(searchTerm))
        setViewState(currentViewState.copy(uiSearchTerm = searchTerm))
        // A null connectivity value (not yet known) does not block the search.
        if (connectivityLiveData.value == false) return
        if (currentViewState.selectedStore == null) {
            mutableEvents.value =
                ProductLocatorEvent.ShowStoreSelector
            return
        }
        runSearch()
    }

    /**
     * LiveData's value setter must run on the main thread, so callers must be on it too.
     */
    fun setViewState(viewState: ProductLocatorViewState) {
        currentViewState = viewState
        mutableViewState.value = viewState
    }

    override fun onCleared() {
        connectivityLiveData.removeObserver(connectivityObserver)
        super.onCleared()
    }
}

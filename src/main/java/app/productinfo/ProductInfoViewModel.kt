/*
 * Keeps the view state of one product's details screen in step with the shared app store. On
 * creation it tracks a navigation event and registers store selectors whose callbacks call
 * updateState when the add-to-trolley request map or the mapping tables change. It then computes
 * the first state. Every state change goes through setState, which pushes the same value to both a
 * LiveData and a StateFlow. The function returned by the selector registration is kept and run in
 * onCleared.
 */
package app.productinfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.events2.BoostListEvent
import app.analytics.events2.NavigationEvent
import app.bottomsheet.AddToTrolleyUiProps
import app.data2.OperationResult
import app.popularitems.ListRepository
import app.popularitems.ProductQuantityController
import app.sentiment.CaptureSentimentEvent
import app.stamp.ProductStampDetails
import app.state.Store2
import app.state.selectors
import app.home.HomeEvent
import app.ui2.BaseViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.common.data.model.ArticleSearch
import nz.co.ixletro.clickcollect.common.data.model.UnitOfMeasure

class ProductInfoViewModel(
    val articleDetailsPresentationModel: ProductStampDetails,
    eventSource: EventSource,
    val isFromSearch: Boolean,
    private val listRepository: ListRepository,
    val shoppingTrolleyManager: ProductQuantityController,
    appStore: Store2
) : BaseViewModel(appStore) {

    /**
     * Every update copies from this value, so fields a caller does not set survive. It starts at
     * the defaults and is replaced by the first updateState in init.
     */
    private var currentState = ProductInfoViewState()

    private val viewStateMutable = MutableLiveData(currentState)

    val viewState: LiveData<ProductInfoViewState> = viewStateMutable

    /**
     * Seeded with the same default instance as the LiveData, so both observers start equal.
     */
    private val viewStateFlowMutable = MutableStateFlow(currentState)

    val viewStateFlow = viewStateFlowMutable.asStateFlow()

    val events = MutableLiveData<HomeEvent>()

    val isAddedToTrolleyMessageVisibleLive = MutableLiveData<Boolean>().apply { value = false }

    /**
     * Starts null, so the first onQuantityChanged call never matches the equality check and is
     * always recorded.
     */
    private val selectedQuantityLive = MutableLiveData<Float?>().apply { value = null }

    val selectedQuantity = selectedQuantityLive as LiveData<Float?>

    /**
     * Mirrors isAddedToTrolley from updateState for collectors that only need that flag.
     */
    private val isAddedToTrolleyFlowMutable = MutableStateFlow(false)

    val isAddedToTrolleyFlow = isAddedToTrolleyFlowMutable.asStateFlow()

    private val onClearedCallback: (() -> Unit)?

    init {
        // Tracked once per view model instance, using the product's article number.
        service.trackEvent(NavigationEvent.ProductDetails(articleDetailsPresentationModel.productInfo.articleNumber, eventSource))
        // The returned function is stored so the subscriptions can be released in onCleared.
        onClearedCallback = appStore.selectors {
            select(UnwrapValueMapper, ProductInfoDismissedCallback(this@ProductInfoViewModel))
            // when add-to-trolley requests change,
            select(ListItemsSelector, RefreshOnStoreChange(this@ProductInfoViewModel))
            // when the mapping tables change,
            select(QuantitiesSelector, RefreshOnQuantityChange(this@ProductInfoViewModel))
        }
        // compute the initial view state
        updateState()
    }

    /**
     * Sets the flags before the repository call so the UI responds at once. A later updateState
     * recomputes isAddedToList from the store but keeps the bubble flag as it is.
     */
    fun addToList() {
        setState(
            currentState.copy(
                isAddedToList = true,
                isAddedToListMessageBubbleVisible = true
            )
        )
        // Runs in viewModelScope, so if the view model is cleared during the delay, the
        // bubble-hiding step never runs.
        viewModelScope.launch {
            val model = articleDetailsPresentationModel.productInfo
            listRepository.addNewItem(model.description, model.articleNumber)
            service.trackEvent(
                BoostListEvent.Add(
                    eventSource = EventSource.ProductDetails,
                    productName = model.description,
                    productId = model.articleNumber
                )
            )
            // After 2000 ms the bubble is hidden by copying the state current at that moment, so
            // updates made during the wait are kept.
            delay(2000)
            setState(
                currentState.copy(
                    isAddedToListMessageBubbleVisible = false
                )
            )
        }
    }

    /**
     * Runs synchronously. The item is deleted by description, while the tracked event carries both
     * description and article number.
     */
    fun removeFromList() {
        setState(
            currentState.copy(
                isAddedToList = false,
                isAddedToListMessageBubbleVisible = false
            )
        )
        val model = articleDetailsPresentationModel.productInfo
        listRepository.deleteItem(model.description)
        service.trackEvent(
            BoostListEvent.Remove(
                eventSource = EventSource.ProductDetails,
                productName = model.description,
                productId = model.articleNumber
            )
        )
    }

    /**
     * Trolley request state and quantity are looked up by article number, and list membership by
     * description. With no productQuantity entry, isAddedToTrolley is false and the UI props get a
     * null quantity. When both desiredQuantity 3 and quantity 1 exist, the props show 3.
     */
    fun updateState() {
        val model = articleDetailsPresentationModel.productInfo

        appStore.state.run state@{
            val articleId = model.articleNumber
            val requestState = trolleyState.addToTrolleyRequestStateMap[articleId]
            val productQuantity = mappingTables.productQuantityMap[articleId]
            // True only while the add request is in the Loading result state.
            val isAddingToTrolley = requestState?.addToTrolleyResponseState is OperationResult.Loading
            val isAddedToTrolley = productQuantity?.isQuantityGreaterThanZero ?: false
            val isAddedToList = mappingTables.shoppingListNameMap[model.description] != null
            // Treated as not under refurbishment when no refurbished-stores provider is set.
            val isUnderRefurbishment = configState.refurbishedStoresProvider
                ?.isUnderRefurbishment(customerState.selectedStore?.id) ?: false
            val showAddedToTrolleyMessageBubble = requestState?.showAddedToTrolleyMessageBubble ?: false

            // The flag flow is updated before the view state, so its collectors can see the new
            // flag first.
            isAddedToTrolleyFlowMutable.update { isAddedToTrolley }

            // update the view state
            setState(
                currentState.copy(
                    isSelectedStoreUnderRefurbishment = isUnderRefurbishment,
                    isAddingToTrolley = isAddingToTrolley,
                    isAddedToList = isAddedToList,
                    isAddedToTrolleyMessageBubbleVisible = showAddedToTrolleyMessageBubble,
                    isAddedToTrolley = isAddedToTrolley,
                    model = model,
                    productQuantity = productQuantity,
                    addToTrolleyRequestState = requestState,
                    addToTrolleyUiProps = AddToTrolleyUiProps(
                        productQuantity?.desiredQuantity ?: productQuantity?.quantity,
                        UnitOfMeasure.run { productQuantity?.getUnitOfMeasure().orDefault() }
                    )
                )
            )

        }
    }

    /**
     * The single writer of currentState, which keeps the field, LiveData and StateFlow holding the
     * same instance.
     */
    private fun setState(state: ProductInfoViewState) {
        currentState = state
        viewStateMutable.value = state
        viewStateFlowMutable.update { state }
    }

    /**
     * Updates the selected quantity if it has changed and tracks the new value.
     */
    fun onQuantityChanged(quantity: Float, article: ProductStampDetails) {
        // only proceed when the quantity has changed
        if (selectedQuantityLive.value == quantity)
            return
        // Stored before tracking, so a repeat call with the same value sends no second event.
        selectedQuantityLive.value = quantity
        // aisle and bay come from the gist when it is an ArticleSearch
        val productInfo = article.productInfo
        // Both casts read the same article and give null when it is not an ArticleSearch. In that
        // case aisle and bay offset go into the event as null.
        val searchGist = productInfo.article as? ArticleSearch
        val gistAsArticleSearch = (article.productInfo.article as? ArticleSearch)
        // The chosen quantity is sent as the sentiment value, tagged with the article's own store
        // id, not the customer's selected store.
        service.trackEvent(
            CaptureSentimentEvent(
                sentiment = quantity,
                articleId = productInfo.articleNumber,
                itemLocation = searchGist?.aisle,
                bayOffset = gistAsArticleSearch?.bayOffset,
                // get storeId however is available
                selectedStoreId = article.store?.id
            )
        )
    }

    /**
     * Releases the store subscriptions made in init, so no refresh callback reaches this view
     * model after it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        // call the onClearedCallback, if it exists
        onClearedCallback?.apply { this() }
    }

}

/*
 * Turns an add-to-trolley request into a thunk, a function of (dispatch, getState, extra) that the
 * store runs, and delays the network call until taps stop for a while. When the thunk runs, it
 * checks access. If access is denied, it keeps the request as pendingAddToTrolley and sends
 * nothing. If access is granted, it dispatches Loading and pushes the detail into a per-SKU
 * MutableStateFlow in inFlightRequests. The first call for a SKU also starts a collector, kept in
 * launchedJobs. After two quiet seconds the collector dispatches a second thunk that calls the
 * repository, dispatches the result, shows a toast, tracks analytics and may reload the trolley.
 */
package app.trolley

import analytics2.AnalyticsTarget
import app.access.AccessChecker
import app.analytics.events2.TrolleyEvent
import app.coroutines2.CoroutineContextRegistry
import app.data2.OperationResult
import app.data2.RepositoryRegistry
import app.util.orZero
import app.state.AppState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.common.data.model.UnitOfMeasure
import nz.co.ixletro.clickcollect.common.data.model.requests.AddToTrolleyRequest
import nz.co.ixletro.clickcollect.common.redux.middleware.Check
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.seconds

/**
 * Its job fields and maps are also reached from ResetTrolleyCacheAction, which cancels the jobs
 * kept here.
 */
class AddToTrolleyController(
    val coroutineContextRegistry: CoroutineContextRegistry,
    val repositoryRegistry: RepositoryRegistry,
    val userLoginChecker: AccessChecker,
    val coreAnalytics: AnalyticsTarget,
): CoroutineScope {
    /**
     * Read from the registry on each access, so every launch in this class runs on whatever
     * networkContext the registry returns at that moment.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineContextRegistry.networkContext
    
    /**
     * Set back to true by ResetTrolleyCacheAction.
     */
    val active = AtomicBoolean(true)
    
    /**
     * Nothing in this file removes an entry, so after the first call for a SKU every later call
     * for that SKU takes the update branch.
     */
    val inFlightRequests = ConcurrentHashMap<String, MutableStateFlow<AddToTrolleyDetail?>>()
    /**
     * One collector job per SKU; ResetTrolleyCacheAction cancels every job in this map.
     */
    val launchedJobs: MutableMap<String, Job> = ConcurrentHashMap()
    
    /**
     * Both job fields are only cancelled, by ResetTrolleyCacheAction; this file never assigns
     * them.
     */
    var addToTrolleyJob: Job? = null
    var fetchTrolleyJob: Job? = null
    
    /**
     * Only the most recent denied request is kept. The next debounced send that finishes clears it
     * and dispatches LoadTrolleyThunk, and the stored detail itself is never sent.
     */
    var pendingAddToTrolley: AddToTrolleyDetail? = null
    
    /**
     * The returned lambda only launches a coroutine, so it returns at once and all work happens
     * later on the network context.
     */
    @OptIn(FlowPreview::class)
    fun addToTrolley(
        sku: String,
        quantity: Double,
        itemName: String,
        unitOfMeasure: UnitOfMeasure,
        eventSource: EventSource,
    ): ((Any) -> Any, () -> AppState, Any?) -> Unit = { dispatch: (Any) -> Any, getState: () -> AppState, _: Any? ->
        launch {
            // State is read once per call, before the access check; the debounced send later reads
            // state again through its own getState.
            val appState = getState.invoke()
            
            val loggedIn = arrayOf(Check.LoggedIn, Check.ValidShopperId)
            // A false result leads only to storing the pending detail; no Loading is dispatched
            // and no request is made.
            if (userLoginChecker.checkAccess(loggedIn, appState, dispatch)) {
                
                val request = AddToTrolleyRequest(sku, quantity, unitOfMeasure.apiRequestValue)
                // Dispatched on every call, before debouncing, so the SKU shows Loading, and
                // isUpdatingTrolley can be true, during the quiet period before any network call.
                dispatch(TrolleyAction.AddToTrolley(sku, request, OperationResult.Loading))
                
                val currentDetail = AddToTrolleyDetail(
                    sku = sku,
                    quantity = quantity,
                    itemName = itemName,
                    unitOfMeasure = unitOfMeasure,
                    eventSource = eventSource
                )
                
                // A request for this item is already being collected: replace its pending detail.
                val newDetailFlow = MutableStateFlow<AddToTrolleyDetail?>(currentDetail)
                // putIfAbsent is atomic on ConcurrentHashMap, so of two first calls for one SKU
                // only one gets null and starts a collector; the other gets the winner's flow.
                val existingRequest = inFlightRequests.putIfAbsent(sku, newDetailFlow)
                if (existingRequest != null) {
                    // StateFlow drops a value equal to the current one, and the data class
                    // compares by value, so an identical repeated call does not restart the
                    // debounce timer.
                    existingRequest.update { currentDetail }
                } else {
                    val detailFlow = newDetailFlow
                    try {
                        // Writes the same flow that putIfAbsent has already stored.
                        inFlightRequests[sku] = detailFlow
                        // Launched from the controller's scope rather than the enclosing
                        // coroutine, so it is not a child of this call's coroutine and keeps
                        // collecting after that coroutine ends.
                        launchedJobs[sku] = this@AddToTrolleyController.launch {
                            // The flow never completes, so collect runs until the job is
                            // cancelled. Example: quantities 1 at 0 s and 2 at 1 s, then nothing,
                            // send only 2, at about 3 s.
                            detailFlow
                                .filterNotNull()
                                .debounce(2.seconds)
                                .collect { addToTrolleyDetail: AddToTrolleyDetail ->
                                    val controlledAction: ((Any) -> Any, () -> AppState, Any?) -> Unit =
                                        { controlledDispatch, controlledGetState, _ ->
                                            this@AddToTrolleyController.launch {
                                                // The SKU's quantity in state before this send, or 0
                                                // when it has no entry.
                                                val quantityBeforeSend = controlledGetState()
                                                    .mappingTables.productQuantityMap[addToTrolleyDetail.sku]
                                                    ?.quantity?.value
                                                    .orZero()
                                                // Built from the debounced detail, not from the
                                                // request of the call that started the collector, so
                                                // it carries the latest quantity.
                                                val addRequest = AddToTrolleyRequest(
                                                    sku = addToTrolleyDetail.sku,
                                                    quantity = addToTrolleyDetail.quantity,
                                                    uom = addToTrolleyDetail.unitOfMeasure.apiRequestValue
                                                )
                                                
                                                // The status stays Loading from here until the
                                                // repository result is dispatched below.
                                                controlledDispatch(
                                                    TrolleyAction.AddToTrolley(
                                                        sku = addToTrolleyDetail.sku,
                                                        request = addRequest,
                                                        status = OperationResult.Loading,
                                                    )
                                                )
                                                
                                                // Suspends this coroutine until the repository
                                                // returns; the result, whether success or not, is
                                                // dispatched unchanged.
                                                val trolleyResponseState = repositoryRegistry.trolleyRepository.addToTrolley(
                                                    request = addRequest
                                                )
                                                
                                                controlledDispatch(
                                                    TrolleyAction.AddToTrolley(
                                                        sku = addToTrolleyDetail.sku,
                                                        request = addRequest,
                                                        status = trolleyResponseState
                                                    )
                                                )
                                                
                                                // No toast for a quantity of 0 or on a non-success
                                                // result.
                                                if (trolleyResponseState is OperationResult.Success && addToTrolleyDetail.quantity > 0.0) {
                                                    controlledDispatch(
                                                        ShowToastThunk(
                                                            message = addToTrolleyDetail.sku,
                                                            store = this@AddToTrolleyController,
                                                        )
                                                    )
                                                }
                                                
                                                // The SKU's quantity in state, read before the
                                                // request was sent.
                                                val originalQuantity = quantityBeforeSend
                                                
                                                // Compares with the quantity read before sending,
                                                // whatever the repository result. Example: 2 to 3
                                                // tracks Add with quantity 3; 3 to 1 tracks Remove
                                                // with quantity 1; an equal quantity also tracks
                                                // Remove.
                                                if (addToTrolleyDetail.quantity > originalQuantity) {
                                                    coreAnalytics.trackEvent(
                                                        TrolleyEvent.Add(
                                                            eventSource = addToTrolleyDetail.eventSource,
                                                            articleId = addToTrolleyDetail.sku,
                                                            itemName = addToTrolleyDetail.itemName,
                                                            quantity = addToTrolleyDetail.quantity
                                                        )
                                                    )
                                                } else {
                                                    coreAnalytics.trackEvent(
                                                        TrolleyEvent.Remove(
                                                            eventSource = addToTrolleyDetail.eventSource,
                                                            articleId = addToTrolleyDetail.sku,
                                                            itemName = addToTrolleyDetail.itemName,
                                                            quantity = addToTrolleyDetail.quantity
                                                        )
                                                    )
                                                }
                                                
                                                // Cleared before dispatching, so a stored pending
                                                // detail triggers just one reload.
                                                pendingAddToTrolley?.run {
                                                    pendingAddToTrolley = null
                                                    controlledDispatch(LoadTrolleyThunk(this@AddToTrolleyController))
                                                }
                                            }
                                        }
                                    // Uses the dispatch of the call that started this collector,
                                    // captured here, for every later send for this SKU; the store
                                    // then calls the thunk with its own dispatch and getState.
                                    dispatch(controlledAction)
                                }
                        }
                    } catch (exception: Throwable) {
                        // Catches only failures thrown while storing or launching the collector;
                        // exceptions inside the launched coroutine do not reach this block.
                        coreAnalytics.trackError(exception, null)
                    }
                }
                
            } else {
                // Overwrites any earlier pending detail.
                pendingAddToTrolley = AddToTrolleyDetail(
                    sku = sku,
                    quantity = quantity,
                    itemName = itemName,
                    unitOfMeasure = unitOfMeasure,
                    eventSource = eventSource
                )
            }
        }
    }
    
    /**
     * Value equality lets the per-SKU StateFlow ignore a detail equal to the current one.
     */
    data class AddToTrolleyDetail(
        val sku: String,
        val quantity: Double,
        val itemName: String,
        val unitOfMeasure: UnitOfMeasure,
        val eventSource: EventSource,
    )
}

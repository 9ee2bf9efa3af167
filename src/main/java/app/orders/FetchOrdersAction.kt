/*
 * Fetches the customer's orders and makes the delivery location subscriptions match the track ids
 * of those orders. Nothing is fetched when the device is unverified or a fetch is already Loading.
 * Otherwise any earlier fetch job is cancelled, and Loading is dispatched with the previous
 * orders. The result is fetched and the subscriptions are reconciled. The original result is then
 * dispatched with the order list. The subscription maps on deliveryLocationService are shared with
 * other code, so each read or write of them is done under a lock on that service.
 */
package app.orders

import app.data2.OperationResult
import app.state.AppState
import com.torberen.cnc.sdk.api.models.response.v2.OrdersGetResponse
import eta.tracking.DeliveryOrderFilter
import eta.tracking.HasTrackIdFilter
import eta.tracking.QuoteStripper
import eta.tracking.TrackIdExtractor
import kotlinx.coroutines.launch
import logging.Logger2

class FetchOrdersAction(private val store: OrdersStore) :
    ((Any?) -> Any?, () -> Any?, Any?) -> Unit {
    override fun invoke(
        dispatch: (Any?) -> Any?,
        getState: () -> Any?,
        context: Any?
    ) {
        val localzDataManager = store.repositoryRegistry.localzDataManager
        // The cast throws ClassCastException if getState does not return an AppState.
        val ordersState = (getState() as AppState).ordersState
        Logger2.log("fetchOrders")

        // An unverified device gets Idle with an empty list, and no coroutine is started.
        if (!localzDataManager.isDeviceVerified()) {
            Logger2.log("Device is not verified returning from here")
            dispatch(
                OrderListAction.LocalzFetchOrdersResponseStateChanged(
                    OperationResult.Idle, emptyList()
                )
            )
        } else if (ordersState.fetchOrdersResponseState !is OperationResult.Loading) {
            Logger2.log("Device is Verified... Fetching orders from Localz")
            // Cancelling the stored job stops an older fetch that is still running. Without this,
            // two fetches could reconcile the subscriptions at the same time.
            store.job?.cancel()
            // Captured before launching, so the Loading state still carries the orders shown so
            // far.
            val currentOrders = ordersState.localzOrders
            store.job = store.launch {
                dispatch(
                    OrderListAction.LocalzFetchOrdersResponseStateChanged(
                        OperationResult.Loading, currentOrders
                    )
                )

                val fetchOrdersResponse = localzDataManager.fetchOrders()

                // Any result that is not a Success, or a null orders field, gives an empty list,
                // which then cancels all subscriptions.
                val orders =
                    (fetchOrdersResponse as? OperationResult.Success<OrdersGetResponse>)?.data?.orders?.toList()
                        ?: emptyList()

                if (orders.isNotEmpty()) {
                    val deliveryLocationService = store.repositoryRegistry.deliveryLocationService
                    // The ETA map keys are copied to a list under the lock, so the loop below
                    // never iterates a map that is being changed elsewhere.
                    val existingSubscriptionTrackIds =
                        synchronized(deliveryLocationService) { deliveryLocationService.etaByTrackId.keys.toList() }

                    val validOrderTrackIds =
                        orders.asSequence()
                            .filter(DeliveryOrderFilter)
                            .filter(HasTrackIdFilter)
                            .map(TrackIdExtractor)
                            .map(QuoteStripper)
                            .toList()

                    val cancelMe = mutableListOf<String>()
                    // Collects each id that has an ETA entry but is no longer valid. For example,
                    // existing [A, B] and valid [B, C] give cancelMe [A], and only C is new.
                    existingSubscriptionTrackIds.map { trackId ->
                        if (!validOrderTrackIds.contains(trackId)) {
                            cancelMe.add(trackId)
                        }
                    }

                    // Drop subscriptions for track ids that are no longer among the orders
                    for (trackId in cancelMe) synchronized(deliveryLocationService) {
                        val subscriptions = deliveryLocationService.subscriptions
                        // The subscription is cancelled before its entry is removed. The lock is
                        // taken again for each id.
                        subscriptions[trackId]?.cancel()
                        subscriptions.remove(trackId)
                    }

                    // Subscribe to each track id that is not being watched yet
                    for (trackId in validOrderTrackIds) {
                        synchronized(deliveryLocationService) {
                            // The null placeholder claims the id before subscribe runs. Any other
                            // pass that checks under the same lock therefore skips it.
                            if (!deliveryLocationService.subscriptions.containsKey(trackId)) {
                                deliveryLocationService.subscriptions[trackId] = null
                                deliveryLocationService.subscribe(trackId)
                            }
                        }
                    }


                } else {
                    // No orders, or a failed fetch, leaves no subscription running.
                    store.repositoryRegistry.deliveryLocationService.cancelAllSubscriptions()
                }

                // The raw response is dispatched, so failures reach state together with the empty
                // order list.
                dispatch(
                    OrderListAction.LocalzFetchOrdersResponseStateChanged(
                        fetchOrdersResponse,
                        orders
                    )
                )
            }
        }
    }

}

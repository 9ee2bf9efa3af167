/*
 * Folds OrderListAction values into AppState by copying a new ordersState; any other action
 * returns the state unchanged. Login, feedback and ETA actions only store their payload. The fetch
 * and Firestore actions also rebuild cdxOrders: OrderMerger merges the stored Localz orders with
 * the stored Firestore orders, and only active orders are kept. Each of these two actions merges
 * its new data with the last stored value of the other source. So the two feeds may arrive in
 * either order, and the merged list catches up when the second one arrives.
 */
package app.orders

import app.data2.OperationResult
import app.orders.util.filterActiveOrders
import app.state.AppState
import nz.co.ixletro.clickcollect.common.data.model.orders.FireStoreOrderItem

object OrderListReducer : (AppState, Any) -> AppState {

    /**
     * Values that are not an OrderListAction fall through, and the same state instance is
     * returned.
     */
    override fun invoke(state: AppState, action: Any): AppState {
        var appState = state
        if (action is OrderListAction) {
            when (action) {
                is OrderListAction.LocalzLoginStateChanged -> {
                    appState = state.copy(
                        ordersState = state.ordersState.copy(localzLoginState = action.loginState)
                    )
                }

                is OrderListAction.LocalzFetchOrdersResponseStateChanged -> {
                    val fetchState = action.response
                    var localzOrders = action.orders

                    // For any non-Success result only the fetch state is recorded. The previous
                    // localzOrders and cdxOrders stay as they were, so the list keeps the last
                    // good merge.
                    val ordersState = when (fetchState) {
                        is OperationResult.Success -> {
                            // sort these orders by pickup time
                            localzOrders = localzOrders.sortedWith(PickupStartComparator())

                            // merge the Localz and Firestore orders, keeping only the active ones
                            val filteredCdxOrders = OrderMerger.mergeOrders(
                                localzOrders,
                                state.ordersState.fireStoreOrders
                            ).filterActiveOrders()

                            state.ordersState.copy(
                                fetchOrdersResponseState = fetchState,
                                localzOrders = localzOrders,
                                cdxOrders = filteredCdxOrders
                            )
                        }
                        else -> {
                            state.ordersState.copy(
                                fetchOrdersResponseState = fetchState
                            )
                        }
                    }

                    appState =
                        state.copy(ordersState = ordersState)
                }

                is OrderListAction.LocalzFeedbackUpdated -> {
                    val newOrdersState = state.ordersState.copy(
                        feedbackOrderNumber = action.orderNumber
                    )
                    appState = state.copy(ordersState = newOrdersState)
                }

                is OrderListAction.OrdersEtaChanged -> {
                    val newOrdersState = state.ordersState.copy(
                        etas = action.etas
                    )
                    appState = state.copy(ordersState = newOrdersState)
                }

                is OrderListAction.FireStoreOrdersReceived -> {
                    // A null payload becomes an empty list. The merger drops Localz orders that
                    // have no Firestore match, so cdxOrders then holds only what the Firestore
                    // side yields, which here is nothing.
                    val fireStoreOrders = action.fireStoreOrderItems ?: emptyList<FireStoreOrderItem>()
                    val cdxOrders = OrderMerger.mergeOrders(
                        state.ordersState.localzOrders,
                        fireStoreOrders
                    )
                    val filteredCdxOrders = cdxOrders.filterActiveOrders()
                    val newOrdersState = state.ordersState.copy(
                        fireStoreOrders = fireStoreOrders,
                        cdxOrders = filteredCdxOrders
                    )
                    appState = state.copy(ordersState = newOrdersState)
                }
            }
        }

        return appState
    }
}

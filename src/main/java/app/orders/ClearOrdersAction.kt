/*
 * Cancels every delivery location subscription from a coroutine on the store's scope, without
 * waiting for it to finish.
 */
package app.orders

import kotlinx.coroutines.launch

class ClearOrdersAction(private val store: OrdersStore) :
    ((Any?) -> Any?, () -> Any?, Any?) -> Unit {
    override fun invoke(
        dispatch: (Any?) -> Any?,
        getState: () -> Any?,
        context: Any?
    ) {
        store.launch {
            store.repositoryRegistry.deliveryLocationService.cancelAllSubscriptions()
        }
    }
}

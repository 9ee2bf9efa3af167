/*
 * Logs the customer out in a coroutine, then resets the login state to Idle.
 */
package app.orders

import app.data2.OperationResult
import kotlinx.coroutines.launch

class VerifyDeviceAction(private val store: OrdersStore) :
    ((Any?) -> Any?, () -> Any?, Any?) -> Unit {
    override fun invoke(
        dispatch: (Any?) -> Any?,
        getState: () -> Any?,
        context: Any?
    ) {
        val localzDataManager = store.repositoryRegistry.localzDataManager
        store.launch {
            // Idle is dispatched only after logoutCustomer returns, so the login state does not
            // change before the logout finishes.
            localzDataManager.logoutCustomer()
            dispatch(
                OrderListAction.LocalzLoginStateChanged(
                    OperationResult.Idle
                )
            )
        }
    }
}

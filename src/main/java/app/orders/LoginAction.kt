/*
 * Starts a customer login, or reports success right away when the device is already verified. The
 * Loading state guards against starting two logins at once.
 */
package app.orders

import app.data2.OperationResult
import app.state.AppState
import com.torberen.cnc.sdk.api.models.response.v1.CustomerLoginPostResponse
import kotlinx.coroutines.launch
import logging.Logger2

class LoginAction(
    private val store: OrdersStore, private val credential: String
) : ((Any?) -> Any?, () -> Any?, Any?) -> Unit {

    override fun invoke(
        dispatch: (Any?) -> Any?,
        getState: () -> Any?,
        context: Any?
    ) {
        val localzDataManager = store.repositoryRegistry.localzDataManager
        val ordersState = (getState() as AppState).ordersState

        // A verified device is treated as logged in, and gets an empty CustomerLoginPostResponse
        // without calling loginCustomer.
        if (localzDataManager.isDeviceVerified()) {
            dispatch(
                OrderListAction.LocalzLoginStateChanged(
                    OperationResult.Success(
                        CustomerLoginPostResponse()
                    )
                )
            )
        } else {
            // Loading is dispatched before the coroutine is launched, so a later call that sees it
            // in state does nothing. The coroutine then dispatches whatever result loginCustomer
            // returns.
            if (ordersState.localzLoginState != OperationResult.Loading) {
                dispatch(OrderListAction.LocalzLoginStateChanged(OperationResult.Loading))
                Logger2.log("Logging in to Localz")
                store.launch {
                    val state = localzDataManager.loginCustomer(credential)
                    dispatch(
                        OrderListAction.LocalzLoginStateChanged(state)
                    )
                }
            }
        }
    }
}

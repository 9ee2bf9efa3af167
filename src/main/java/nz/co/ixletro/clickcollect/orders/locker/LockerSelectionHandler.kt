/*
 * Callback that ignores its argument: it requests an order refresh on the view model, then
 * dispatches a pickup loading flag.
 */
package nz.co.ixletro.clickcollect.orders.locker

import app.data2.OperationResult as Resource
import orders.pickup.PickupAction

class LockerSelectionHandler(
    private val viewModel: ZensaLixViewModel
) : (Any) -> Unit {
    override operator fun invoke(it: Any) {
        viewModel.run {
            emitOrderRefresh(false)
            // The flag is true only while the store's orders resource is Loading.
            dispatch(PickupAction.SetLoading(appStore.state.ordersState.ordersResource is Resource.Loading))
        }
    }
}

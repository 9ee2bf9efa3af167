/*
 * Ignores its argument, posts a false loading event, then dispatches SetLoading carrying whether
 * the orders resource is still Loading.
 */
package nz.co.ixletro.clickcollect.orders.pickup

import app.data2.OperationResult as Resource
import orders.pickup.PickupAction

class PickupStateUpdater(private val model: PickupDetailsViewModel) : (Any) -> Unit {
    override fun invoke(it: Any) {
        model.postLoadingEvent(false)
        val loading = model.appStore.state.ordersState.orders is Resource.Loading
        model.dispatch(PickupAction.SetLoading(loading))
    }
}

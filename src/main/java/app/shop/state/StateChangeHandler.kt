/*
 * On every store notification, dispatches OpenWebShop while the app state's web shop refresh flag
 * is true; false or null does nothing.
 */
package app.shop.state

import app.edr.action.ClickCollectAction

class StateChangeHandler(private val viewModel: WebShopViewModel) : (Any) -> Unit
{
    override fun invoke(state: Any) {
        when(viewModel.appStore.state.flagRefreshWebShop) {
            true -> viewModel.appStore.dispatch(ClickCollectAction.OpenWebShop)
            else -> {}
        }
    }
}

/*
 * Re-dispatches the view model's cached basket totals to the app store, and does nothing when no
 * totals are cached.
 */
package app.shop.state

import app.edr.action.ClickCollectAction

class CartTotalsEmitter(private val viewModel: WebShopViewModel)
{
    suspend fun emit() { viewModel.basketTotals?.also { viewModel.appStore.dispatch(ClickCollectAction.OnReceiveBasketTotalsFromWebBridge(it)) } }
}

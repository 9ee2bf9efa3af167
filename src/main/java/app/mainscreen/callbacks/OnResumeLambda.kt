/*
 * A no-argument callback that dispatches RefreshUserOrders to the main view model's appStore, then
 * calls refresh on its loginProvider, in that order.
 */
package app.mainscreen.callbacks

import app.edr.action.ClickCollectAction.RefreshUserOrders
import nz.co.ixletro.clickcollect.main.mainscreen.MainActivity

class OnResumeLambda(private val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        val mainViewModel = activity.mainViewModel
        mainViewModel.appStore.dispatch(RefreshUserOrders)
        mainViewModel.loginProvider.refresh()
    }
}

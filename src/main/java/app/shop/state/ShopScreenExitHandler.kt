package app.shop.state

import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen

/**
 * Handler for screen changes - clears pending URL when the current screen is not the shop.
 */
class ShopScreenExitHandler(
    private val controller: WebShopViewModel
) : (Any) -> Unit {
    /**
     * The argument is ignored; the screen is read again from the controller's store.
     */
    override fun invoke(any: Any) {
        // Any screen other than SHOP drops the pending URL.
        if (controller.appStore.state.navigationState.currentScreen != Screen.SHOP) {
            controller.pendingUrl = null
        }
    }
}

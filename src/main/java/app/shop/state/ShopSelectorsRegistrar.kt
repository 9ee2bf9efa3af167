package app.shop.state

import selectors.SelectorScope

/**
 * Registrar for ShopController state selectors.
 * Subscribes to state changes and triggers appropriate actions.
 */
class ShopSelectorsRegistrar(
    private val controller: WebShopViewModel
) : (SelectorScope) -> Unit {
    /**
     * Each handler is built on the same controller; the screen and connectivity handlers read the
     * store directly.
     */
    override fun invoke(selectorScope: SelectorScope) {
        selectorScope.run {
            select(BasketTotalsSelector, StateChangeHandler(controller))
            select(ToggleFlagSelector, CookieSyncUpdater(controller))
            select(ScreenSelector, ShopScreenExitHandler(controller))
            select(ValueSelector, ResetFlagUpdater(controller))
        }
    }
}

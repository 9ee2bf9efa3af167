/*
 * Dispatches the price-change tutorial for one order. It carries extra text from the legal docs
 * repository and the config flag that enables that text.
 */
package ui

import nz.co.ixletro.clickcollect.orders.pickup.PickupDetailsViewModel
import orders.ui.OrderAction

class LoadTutorialCoroutine(private val model: PickupDetailsViewModel, private val orderId: String) {
    /**
     * Both values are read before dispatch, so the text is fetched even when the flag is off.
     */
    suspend operator fun invoke() {
        // Price-change variant: the order id, then the extra-text flag and the text.
        model.dispatch(
            OrderAction.ShowPriceChangeTutorial(
                orderId,
                extraTextValue = model.fsLegalDocsRepository.fetchTutorialExtraText(),
                extraTextEnabled = model.appConfig.ordersProvider.getOrdersConfig().androidTutorialExtraTextEnabled
            )
        )
    }
}

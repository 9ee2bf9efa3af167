/*
 * Reads the tutorial extra text, then the orders config, and dispatches a price change tutorial
 * action for the given order. The config flag decides whether the extra text is enabled, and the
 * fetched text goes along as its value.
 */
package app.delivery.details

import base.EventDispatcher
import nz.co.ixletro.clickcollect.orders.delivery.DeliveryDetailsViewModel
import orders.ui.OrderAction

class ShowDefaultTutorialCoroutine(
    private val viewModel: DeliveryDetailsViewModel,
    private val orderId: String,
) {
    suspend operator fun invoke() = viewModel.run {
        fsLegalDocsRepository.fetchTutorialExtraText().also { extraText ->
            appConfig.ordersProvider.getOrdersConfig().also { settings ->
                EventDispatcher.dispatch(
                    this@run, OrderAction.ShowPriceChangeTutorial(
                        orderId = orderId,
                        extraTextEnabled = settings.androidTutorialExtraTextEnabled,
                        extraTextValue = extraText
                    )
                )
            }
        }
    }
}

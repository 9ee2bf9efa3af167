/*
 * Builds the change order tutorial. It fetches the tutorial extra text, reads the orders config
 * and dispatches a ShowChangeOrderTutorial action with the given tutorial state and order id.
 */
package app.delivery.details

import base.EventDispatcher
import nz.co.ixletro.clickcollect.common.views.bottomsheet.changeorder.TutorialState
import nz.co.ixletro.clickcollect.orders.delivery.DeliveryDetailsViewModel
import orders.ui.OrderAction

// coroutine: ShowTutorialCoroutine
class ShowTutorialCoroutine(
    private val viewModel: DeliveryDetailsViewModel,
    private val tutorialState: TutorialState,
    private val orderId: String?,
) {
    suspend operator fun invoke() = viewModel.run {
        // The text is fetched before the config is read, and both finish before anything is
        // dispatched.
        fsLegalDocsRepository.fetchTutorialExtraText().also { extraText ->
            appConfig.ordersProvider.getOrdersConfig().also { settings ->
                EventDispatcher.dispatch(
                    this@run, OrderAction.ShowChangeOrderTutorial(
                        tutorialState = tutorialState,
                        orderId = orderId,
                        extraTextEnabled = settings.androidTutorialExtraTextEnabled,
                        extraTextValue = extraText
                    )
                )
            }
        }
    }
}

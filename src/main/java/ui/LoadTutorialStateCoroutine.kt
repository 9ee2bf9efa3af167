/*
 * Dispatches the change-order tutorial for a given tutorial state and an optional order id. It
 * adds extra text from the legal docs repository and the config flag that enables it.
 */
package ui

import nz.co.ixletro.clickcollect.common.views.bottomsheet.changeorder.TutorialState
import nz.co.ixletro.clickcollect.orders.pickup.PickupDetailsViewModel
import orders.ui.OrderAction

class LoadTutorialStateCoroutine(
    private val model: PickupDetailsViewModel,
    private val tutorialState: TutorialState,
    private val orderId: String?
) {
    suspend operator fun invoke() {
        // The text is awaited before the action is built, and it is fetched whether or not the
        // flag is on.
        val tutorialText = model.fsLegalDocsRepository.fetchTutorialExtraText()
        model.dispatch(
            OrderAction.ShowChangeOrderTutorial(
                tutorialState, orderId,
                model.appConfig.ordersProvider.getOrdersConfig().androidTutorialExtraTextEnabled,
                tutorialText
            )
        )
    }
}

/*
 * Fetches the tutorial extra text, then dispatches ShowPriceChangeTutorial for the order with that
 * text and the Android extra-text flag read from the orders config.
 */
package app.zensalix

import base.EventDispatcher
import nz.co.ixletro.clickcollect.orders.locker.ZensaLixViewModel
import orders.ui.OrderAction

suspend fun LoadTutorialTextAction(
    viewModel: ZensaLixViewModel,
    orderId: String
) {
    val tutorialText = viewModel.fsLegalDocsRepository
        .fetchTutorialExtraText()
    EventDispatcher.dispatch(
        viewModel, OrderAction.ShowPriceChangeTutorial(
            orderId = orderId,
            extraTextEnabled = viewModel.appConfig.ordersProvider.getOrdersConfig().androidTutorialExtraTextEnabled,
            extraTextValue = tutorialText
        )
    )
}

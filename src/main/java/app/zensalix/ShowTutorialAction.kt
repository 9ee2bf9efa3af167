/*
 * Fetches the tutorial extra text and dispatches ShowChangeOrderTutorial with the given tutorial
 * state, the order id and the Android extra-text flag from the orders config.
 */
package app.zensalix

import base.EventDispatcher
import nz.co.ixletro.clickcollect.common.views.bottomsheet.changeorder.TutorialState
import nz.co.ixletro.clickcollect.orders.locker.ZensaLixViewModel
import orders.ui.OrderAction

/**
 * The order id may be null; ChangeOrderDismissListener later sends a null id to GoToTrolley as an
 * empty string.
 */
suspend fun ShowTutorialAction(
    viewModel: ZensaLixViewModel,
    tutorialState: TutorialState,
    orderId: String?,
) {
    val tutorialText = viewModel.fsLegalDocsRepository
        .fetchTutorialExtraText()
    EventDispatcher.dispatch(
        viewModel, OrderAction.ShowChangeOrderTutorial(
            tutorialState = tutorialState,
            orderId = orderId,
            extraTextEnabled = viewModel.appConfig.ordersProvider.getOrdersConfig().androidTutorialExtraTextEnabled,
            extraTextValue = tutorialText
        )
    )
}

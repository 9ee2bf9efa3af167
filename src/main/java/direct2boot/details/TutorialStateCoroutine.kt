/*
 * Fetches the tutorial extra text and reads the Android extra-text flag from the orders config. It
 * then dispatches a change-order tutorial action built from the given tutorial state, the optional
 * order id and both of those values, passed in that order.
 */
package direct2boot.details

import nz.co.ixletro.clickcollect.common.views.bottomsheet.changeorder.TutorialState
import nz.co.ixletro.clickcollect.orders.direct2boot.Direct2BootDetailsViewModel
import orders.ui.OrderAction

suspend fun Direct2BootDetailsViewModel.loadTutorialState(
        tutorialState: TutorialState,
        orderId: String?,
    ) {
        val faqUrl = fsLegalDocsRepository.fetchTutorialExtraText()
        val showTextOnAndroidEnabled =
            appConfig.ordersProvider.getOrdersConfig().androidTutorialExtraTextEnabled
        dispatch(
            OrderAction.ShowChangeOrderTutorial(
                tutorialState,
                orderId,
                showTextOnAndroidEnabled,
                faqUrl
            )
        )
    }

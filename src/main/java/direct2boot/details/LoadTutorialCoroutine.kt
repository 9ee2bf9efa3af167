/*
 * Fetches the tutorial extra text and reads the Android extra-text flag from the orders config. It
 * then dispatches a price-change tutorial action for the given order that carries both values.
 */
package direct2boot.details

import nz.co.ixletro.clickcollect.orders.direct2boot.Direct2BootDetailsViewModel
import orders.ui.OrderAction

suspend fun Direct2BootDetailsViewModel.loadTutorial(orderId: String) {
        val faqUrl = fsLegalDocsRepository.fetchTutorialExtraText()
        val showTextOnAndroidEnabled =
            appConfig.ordersProvider.getOrdersConfig().androidTutorialExtraTextEnabled
        dispatch(
            OrderAction.ShowPriceChangeTutorial(
                orderId,
                extraTextEnabled = showTextOnAndroidEnabled,
                extraTextValue = faqUrl,
            )
        )
    }

package direct2boot.details

import nz.co.ixletro.clickcollect.orders.direct2boot.Direct2BootDetailsViewModel
import orders.ui.OrderAction

suspend fun Direct2BootDetailsViewModel.loadTutorial(orderId: String) {
        // The FAQ URL and feature flag are fetched on each call, then dispatched in a single
        // action.
        val faqUrl = legalDocsRepository.getFaqUrl()
        val showTextOnAndroidEnabled =
            appConfig.remoteConfig.getFeatureFlags().androidTutorialExtraTextEnabled
        dispatch(
            OrderAction.ShowPriceChangeTutorial(
                orderId,
                faqUrl,
                showTextOnAndroidEnabled,
            )
        )
    }

package ui

import nz.co.ixletro.clickcollect.orders.pickup.PickupDetailsViewModel
import orders.ui.OrderAction

class LoadTutorialCoroutine(private val model: PickupDetailsViewModel, private val orderId: String) {
    suspend operator fun invoke() {
        // Price-change variant; orderId comes first and the extra-text flag last here.
        model.dispatch(
            OrderAction.ShowPriceChangeTutorial(
                orderId, model.fsLegalDocsRepository.getTutorialText(),
                model.appConfig.remoteConfig.currentConfig().androidTutorialExtraTextEnabled
            )
        )
    }
}

/*
 * Defines the closed set of order-screen events, all of them Event values, so a when over
 * OrderAction can cover every case.
 */
package orders.ui

import events.Event
import nz.co.ixletro.clickcollect.common.views.bottomsheet.changeorder.TutorialState
import nz.co.ixletro.clickcollect.orders.models.presentation.OrderPresentationModel

sealed class OrderAction : Event {
    // ORDER CANCELLATION
    data class CancelOrder(val model: OrderPresentationModel) : OrderAction()

    /**
     * Objects carry no data, so there is one instance for each and they match by identity.
     */
    object DismissTutorialAction : OrderAction()
    object CloseChangeOrderAction : OrderAction()
    /**
     * orderId may be null here, unlike in ShowPriceChangeTutorial; the extra text defaults to off
     * and empty.
     */
    data class ShowChangeOrderTutorial(
        val tutorialState: TutorialState,
        val orderId: String?,
        val extraTextEnabled: Boolean = false,
        val extraTextValue: String = ""
    ) : OrderAction()

    data class ShowPriceChangeTutorial(
        val orderId: String,
        val extraTextEnabled: Boolean = false,
        val extraTextValue: String = ""
    ) : OrderAction()

    object ClearOrderAction : OrderAction()
    object ClearErrorAction : OrderAction()

    object ReloadOrdersAction : OrderAction()
    data class Loading(val loading: Boolean) : OrderAction()
    /**
     * These two actions carry the same url field and differ only in their type, which the handler
     * uses to pick how the link opens.
     */
    data class OpenUrlInBrowser(val url: String) : OrderAction()
    data class OpenUrlInChromeTab(val url: String) : OrderAction()

    // FETCH DATA
    data class FetchDataForOrders(
        val orderId: String,
        val useCachedOrderItems: Boolean
    ) : OrderAction()

    /**
     * useCachedOrderItems defaults to false when it is not given.
     */
    data class OrderRefreshed(val useCachedOrderItems: Boolean = false) : OrderAction()

    data class GoToTrolley(val orderId: String) : OrderAction()
}

package app.home

import app.stamp.ProductStampDetails
import nz.co.ixletro.clickcollect.common.data.model.Announcement
import nz.co.ixletro.clickcollect.common.data.model.OliveConfig
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder
import orders.ui.OrderNotification

/**
 * What the home screen asks for. Taps come in through HomeEventReceiver (tracking, store
 * dispatches); the events it forwards on the action channel are carried out by HomeEventHandler.
 */
sealed class HomeEvent {

    // Taps on the home tiles
    data class GoToOrderDetail(val order: CdxOrder) : HomeEvent()
    data class NotifyClicked(val notifyType: OrderNotification) : HomeEvent()
    data class GoToAnnouncement(val announcement: Announcement) : HomeEvent()
    data class GoToOlive(val oliveConfig: OliveConfig) : HomeEvent()
    data class OpenUrlInBrowser(val url: String) : HomeEvent()
    object ShowSelectStore : HomeEvent()
    object GoToSsuLoginScreen : HomeEvent()
    object GoToShoppingList : HomeEvent()
    object GoToProductLocator : HomeEvent()
    object GoToWebShop : HomeEvent()
    object GoToMoreTab : HomeEvent()
    object GoToWeeklyMailer : HomeEvent()
    object OnSeeAllSpecialsTap : HomeEvent()
    object OnEdrTileTapToRetry : HomeEvent()
    object OnEdrSignedOutTileTap : HomeEvent()
    object OnEdrBoostsPointsTileTap : HomeEvent()
    object OnEdrCardTileTap : HomeEvent()
    object BottomSheetDismissed : HomeEvent()

    // Forwarded to the fragment
    data class ShowProductStampDetails(val product: ProductStampDetails) : HomeEvent()
    object GoToSpecials : HomeEvent()
    object GoToEdrPointsPage : HomeEvent()
    object GoToEdrBoostsPage : HomeEvent()
    object GoToEdrCardPage : HomeEvent()
    object GoToEdrEventUrl : HomeEvent()
    object ShowWeeklyMailerFullScreen : HomeEvent()
    object ShowDirect2BootHint : HomeEvent()
    object ShowOrderNotificationFailed : HomeEvent()
}

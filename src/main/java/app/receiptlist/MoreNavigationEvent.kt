/*
 * Defines the closed set of navigation requests the More screen can emit. Being a sealed class,
 * its subclasses must sit in this package and module, so a `when` over them can be checked for
 * exhaustiveness.
 */
package app.receiptlist

import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

sealed class MoreNavigationEvent {
    object GoToLists : MoreNavigationEvent()
    object GoToHome : MoreNavigationEvent()
    object GoToDevOptions : MoreNavigationEvent()
    object GoToSignIn : MoreNavigationEvent()
    object GoToReceipts : MoreNavigationEvent()
    object GoToOrderSelection : MoreNavigationEvent()
    /**
     * Object cases need no data, while data-class cases carry the order number, URL or event
     * source their destination needs.
     */
    data class GoToZensaLix(val orderId: String) : MoreNavigationEvent()
    data class GoToDeliveryDetails(val orderId: String) : MoreNavigationEvent()
    data class GoToDirect2BootDetails(val orderId: String) : MoreNavigationEvent()
    data class GoToPickUpDetails(val orderId: String) : MoreNavigationEvent()
    data class OpenUrl(val url: String) : MoreNavigationEvent()
    object GoToContactUs : MoreNavigationEvent()
    data class ShowProductLocator(val eventSource: EventSource) : MoreNavigationEvent()
}

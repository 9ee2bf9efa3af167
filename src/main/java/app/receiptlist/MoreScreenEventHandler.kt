/*
 * Turns each More-menu tap into effects on the ReceiptListViewModel it wraps: a
 * MoreNavigationEvent sent through sendEvent, an analytics event sent through service.trackEvent,
 * or an action dispatched to appStore. It implements the function type (MoreScreenEvent) -> Unit,
 * so an instance can be passed directly wherever a tap callback of that type is expected. It keeps
 * no state of its own. The branches that depend on login, orders or view state read them from the
 * receiver at the moment of the tap.
 */
package app.receiptlist

import app.analytics.more.MoreHelpTapEvent
import app.analytics.more.MoreManageOrderTapEvent
import app.analytics.more.MoreProdLocatorTapEvent
import app.analytics.more.MoreShopListAccessEvent
import app.analytics.more.MoreSignInButtonTapEvent
import app.analytics.events2.CustomerLogoutEvent
import app.analytics.events2.NavigationEvent.OrderDelivery as OrderDeliveryNavigation
import app.analytics.events2.NavigationEvent.OrderPickUp as PickUpNavigation
import app.data2.OperationResult
import app.edr.action.ClickCollectAction
import app.orders.util.getDeliveryStatusLabel
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.common.analytics.model.InteractionSource
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrderType
import nz.co.ixletro.clickcollect.common.exceptions.UnhandledElseCaseException
import app.menu.MenuDestination as MoreScreenEvent
import nz.co.ixletro.clickcollect.main.onecard.signin.LoginSuccessDestination

class MoreScreenEventHandler(private val receiver: ReceiptListViewModel) :
    (MoreScreenEvent) -> Unit {
    override fun invoke(event: MoreScreenEvent) {
        when (event) {
            is MoreScreenEvent.HelpDestination -> {
                receiver.sendEvent(MoreNavigationEvent.GoToContactUs)
                receiver.service.trackEvent(MoreHelpTapEvent())
            }
            is MoreScreenEvent.AboutDestination -> {
                receiver.sendEvent(MoreNavigationEvent.GoToHome)
            }
            is MoreScreenEvent.DeveloperDestination -> {
                receiver.sendEvent(MoreNavigationEvent.GoToDevOptions)
            }
            is MoreScreenEvent.ShopDestination.ManageOrderDestination -> {
                // The tap is tracked before the login check, so it is recorded even when the user
                // is sent to sign in instead.
                receiver.service.trackEvent(MoreManageOrderTapEvent())
                // Sign-in is read from the auth session here, while the receipts branch reads the
                // store's customerState.
                if (!receiver.loginProvider.isLoggedIn()) {
                    receiver.sendEvent(MoreNavigationEvent.GoToSignIn)
                } else {
                    val orders = receiver.appStore.state.ordersState.cdxOrders
                    // Anything other than exactly one order goes to order selection. An empty list
                    // (size 0) and a list of two orders both take this path, and only a single
                    // order skips straight to its details screen.
                    if (orders.size != 1) {
                        receiver.sendEvent(MoreNavigationEvent.GoToOrderSelection)
                    } else {
                        val order = orders.first()
                        val orderId = order.orderNumber
                        // The order type chooses both the analytics event and the destination.
                        // DELIVERY reports its status label and the receiver's valid-order count,
                        // while PICKUP, LOCKER and DIRECT2BOOT all report the same
                        // PickUpNavigation event with different destinations.
                        val event = when (order.cdxOrderType) {
                            CdxOrderType.DELIVERY -> {
                                val statusLabel = order.getDeliveryStatusLabel()
                                receiver.service.trackEvent(
                                    OrderDeliveryNavigation(
                                        statusLabel,
                                        receiver.countValidOrders(),
                                        EventSource.More,
                                    ),
                                )
                                MoreNavigationEvent.GoToDeliveryDetails(orderId)
                            }
                            CdxOrderType.PICKUP -> {
                                receiver.service.trackEvent(PickUpNavigation(EventSource.More))
                                MoreNavigationEvent.GoToPickUpDetails(orderId)
                            }
                            CdxOrderType.LOCKER -> {
                                receiver.service.trackEvent(PickUpNavigation(EventSource.More))
                                MoreNavigationEvent.GoToZensaLix(orderId)
                            }
                            CdxOrderType.DIRECT2BOOT -> {
                                receiver.service.trackEvent(PickUpNavigation(EventSource.More))
                                MoreNavigationEvent.GoToDirect2BootDetails(orderId)
                            }
                            else -> throw UnhandledElseCaseException
                        }
                        // Reached only after one of the listed types produced an event; any other
                        // order type throws first, so no navigation is sent.
                        receiver.sendEvent(event)
                    }
                }
            }
            is MoreScreenEvent.ShopDestination.InStoreReceiptsDestination -> {
                // The == true comparison treats a null isLoggedIn as signed out, so an unknown
                // login state starts sign-up rather than opening receipts.
                if (receiver.appStore.state.customerState.isLoggedIn == true) {
                    receiver.sendEvent(MoreNavigationEvent.GoToReceipts)
                } else {
                    // E_RECEIPTS is named as the post-login destination, so a successful login can
                    // continue to the receipts the user tapped.
                    receiver.appStore.dispatch(
                        ClickCollectAction.SingleSignUp(
                            isStarting = true,
                            loginSuccessDestination = LoginSuccessDestination.E_RECEIPTS,
                        ),
                    )
                }
            }
            is MoreScreenEvent.ShopDestination.SignOutDestination -> {
                // The order refresh is dispatched before signOut is called on the login provider,
                // and the logout is tracked last.
                receiver.appStore.dispatch(ClickCollectAction.RefreshUserOrders)
                receiver.loginProvider.signOut()
                receiver.service.trackEvent(
                    CustomerLogoutEvent(
                        interactionSource = InteractionSource.Screen,
                        eventSource = EventSource.More,
                        actionType = AnalyticsEvent.ActionType.Tap,
                        componentType = AnalyticsEvent.ComponentType.ListItem,
                    ),
                )
            }
            is MoreScreenEvent.SeparatorDestination.SeparatorItemDestination -> {
                // Ignore sign-in taps while a login is already in progress
                val loginState = receiver.state.value.loginState
                if (loginState !is OperationResult.Loading) {
                    // A tap that is ignored during Loading is also not tracked, because tracking
                    // sits inside the guard.
                    receiver.service.trackEvent(MoreSignInButtonTapEvent())
                    // Unlike the receipts branch, which names an E_RECEIPTS destination, this call
                    // passes null as its second argument.
                    receiver.appStore.dispatch(
                        ClickCollectAction.SingleSignUp(
                            true,
                            null,
                        ),
                    )
                }
            }
            is MoreScreenEvent.ShopDestination.ShoppingListDestination -> {
                // Like the product locator below, the shopping-list tap is tracked before the
                // navigation event is sent.
                receiver.service.trackEvent(MoreShopListAccessEvent())
                receiver.sendEvent(MoreNavigationEvent.GoToLists)
            }
            is MoreScreenEvent.ShopDestination.ProductLocatorDestination -> {
                receiver.service.trackEvent(MoreProdLocatorTapEvent())
                // The locator request carries EventSource.More as its origin, the same source used
                // by the order navigation events above.
                receiver.sendEvent(MoreNavigationEvent.ShowProductLocator(EventSource.More))
            }
        }
    }
}

/*
 * Carries out the fragment side of home events: it opens other screens and sheets and posts
 * main-screen events to the main view model, usually after tracking a navigation event. The
 * subjectless `when` tests event classes with `is` and object events with `==`, and only the first
 * matching branch runs. Events with no branch do nothing. Most branches call requireActivity or
 * use parentFragmentManager, so the fragment must be attached when an event arrives.
 */
package app.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.analytics.events2.LaunchOliveEvent
import app.analytics.events2.NavigationEvent
import logging.Logger2
import app.orders.util.getDeliveryStatusLabel
import app.storelocator.SelectStoreFragment
import app.util.openUrl
import bottomsheets.D2bFirstTimeHintSheet
import bottomsheets.OrderNotifyErrorSheet
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrderType
import nz.co.ixletro.clickcollect.common.exceptions.UnknownOrderTypeException
import nz.co.ixletro.clickcollect.main.list.ListFragment
import nz.co.ixletro.clickcollect.main.mailer.MailerActivity
import nz.co.ixletro.clickcollect.main.mainscreen.MainScreenEvent
import nz.co.ixletro.clickcollect.main.productinfo.ProductInfoFragment
import nz.co.ixletro.clickcollect.main.productinfo.SimpleFragmentActivity
import nz.co.ixletro.clickcollect.main.rewards.model.RewardsTabItem

class HomeEventHandler(
    private val fragment: HomeFragment,
) : suspend (HomeEvent) -> Unit {

    override suspend operator fun invoke(event: HomeEvent) {
        when {
            event is HomeEvent.GoToAnnouncement -> {
                // The main view model is looked up from the fragment inside each branch, not
                // cached on the handler.
                val mainViewModel = HomeFragment.getMainViewModel(fragment)
                mainViewModel.service.trackEvent(NavigationEvent.Announcement)
                mainViewModel.post(MainScreenEvent.OpenCustomTab(event.announcement.url))
            }
            event is HomeEvent.ShowSelectStore -> SelectStoreFragment.Navigator.launch(
                activity = fragment.requireActivity(),
                eventSource = EventSource.Home,
            )
            // The trailing true is passed positionally to the product info launcher.
            event is HomeEvent.ShowProductStampDetails -> ProductInfoFragment.ProductInfoLauncher.launch(
                fragment.requireActivity(),
                event.product,
                EventSource.Home,
                true,
            )
            event is HomeEvent.GoToOrderDetail -> {
                val mainViewModel = HomeFragment.getMainViewModel(fragment)
                val order = event.order
                // `!= true` treats a null login status as logged out, so an unknown state sends
                // the user to login and tracks nothing.
                if (mainViewModel.appStore.state.customerState.isLoggedIn != true) {
                    mainViewModel.post(MainScreenEvent.NavigateToLogin)
                } else {
                    // Pickup, locker and direct-to-boot all track the same pickup event but open
                    // different detail screens, and delivery also records its status label and the
                    // basket item count. Any other order type is only logged as an exception, with
                    // no navigation.
                    when (order.cdxOrderType) {
                        CdxOrderType.PICKUP -> {
                            mainViewModel.service.trackEvent(NavigationEvent.OrderPickUp(EventSource.Home))
                            mainViewModel.post(MainScreenEvent.OpenPickupDetails(order.orderNumber))
                        }
                        CdxOrderType.LOCKER -> {
                            mainViewModel.service.trackEvent(NavigationEvent.OrderPickUp(EventSource.Home))
                            mainViewModel.post(MainScreenEvent.OpenZensaLix(order.orderNumber))
                        }
                        CdxOrderType.DELIVERY -> {
                            val orderStatus = order.getDeliveryStatusLabel()
                            // A missing basket total is counted as zero items.
                            val itemCount = mainViewModel.appStore.state.trolleyState.basketTotals.totalItems ?: 0
                            mainViewModel.service.trackEvent(
                                NavigationEvent.OrderDelivery(orderStatus, itemCount, EventSource.Home)
                            )
                            mainViewModel.post(MainScreenEvent.OpenDeliveryDetails(order.orderNumber))
                        }
                        CdxOrderType.DIRECT2BOOT -> {
                            mainViewModel.service.trackEvent(NavigationEvent.OrderPickUp(EventSource.Home))
                            mainViewModel.post(MainScreenEvent.OpenDirect2BootDetails(order.orderNumber))
                        }
                        else -> Logger2.logException(UnknownOrderTypeException(order))
                    }
                }
            }
            // Both sheets are shown on the parent fragment manager, not the fragment's child
            // manager.
            event is HomeEvent.ShowOrderNotificationFailed -> OrderNotifyErrorSheet.show(fragment.parentFragmentManager)
            event is HomeEvent.ShowDirect2BootHint -> D2bFirstTimeHintSheet.Launcher.show(fragment.parentFragmentManager)
            // The web shop has no tracking here and is delegated to onHomeClicked on the main view
            // model.
            event == HomeEvent.GoToWebShop -> HomeFragment.getMainViewModel(fragment).onHomeClicked()
            event == HomeEvent.GoToMoreTab -> {
                val mainViewModel = HomeFragment.getMainViewModel(fragment)
                mainViewModel.service.trackEvent(NavigationEvent.More(EventSource.Home))
                mainViewModel.post(MainScreenEvent.NavigateToMore)
            }
            // The shopping list opens without tracking here because the view model side tracks it
            // before forwarding.
            event == HomeEvent.GoToShoppingList -> ListFragment.ListLauncher.launch(
                activity = fragment.requireActivity(),
            )
            // The specials navigation event is tracked here, while the see-all-specials tap event
            // is tracked earlier by the view model.
            event == HomeEvent.GoToSpecials -> {
                val mainViewModel = HomeFragment.getMainViewModel(fragment)
                mainViewModel.service.trackEvent(NavigationEvent.Specials(EventSource.Home))
                mainViewModel.post(MainScreenEvent.NavigateToSpecials)
            }
            event == HomeEvent.GoToProductLocator -> {
                val activity: Activity = fragment.requireActivity()
                // The extras name the product locator fragment, an empty starting search term and
                // locating off.
                val bundle = Bundle()
                bundle.putString("EXTRA_FRAGMENT", "product_locator_fragment")
                bundle.putString("EXTRA_STARTING_SEARCH_TERM", "")
                bundle.putBoolean("EXTRA_IS_LOCATING", false)
                // The activity is started directly from the fragment's activity, not through the
                // main view model.
                val intent = Intent(activity, SimpleFragmentActivity::class.java)
                intent.putExtras(bundle)
                activity.startActivity(intent)
            }
            // Olive tracks its own launch event and then opens its configured URL in a custom tab.
            event is HomeEvent.GoToOlive -> {
                val mainViewModel = HomeFragment.getMainViewModel(fragment)
                mainViewModel.service.trackEvent(LaunchOliveEvent())
                mainViewModel.post(MainScreenEvent.OpenCustomTab(event.oliveConfig.url))
            }
            // The three rewards events only switch the main screen's rewards tab, with no tracking
            // in this class.
            event == HomeEvent.GoToEdrPointsPage -> HomeFragment.getMainViewModel(fragment).onTabSelected(RewardsTabItem.Points)
            event == HomeEvent.GoToEdrBoostsPage -> HomeFragment.getMainViewModel(fragment).onTabSelected(RewardsTabItem.Boosts)
            event == HomeEvent.GoToEdrCardPage -> HomeFragment.getMainViewModel(fragment).onTabSelected(RewardsTabItem.Card)
            event is HomeEvent.GoToEdrEventUrl -> Unit
            // Unlike announcements and Olive, this URL goes through the fragment's openUrl helper,
            // not a custom tab.
            event is HomeEvent.OpenUrlInBrowser -> fragment.openUrl(event.url)
            event is HomeEvent.ShowWeeklyMailerFullScreen -> {
                val activity: Activity = fragment.requireActivity()
                val bundle = Bundle()
                val intent = Intent(activity, MailerActivity::class.java)
                intent.putExtras(bundle)
                activity.startActivity(intent)
            }
        }
    }
}

/*
 * Handles home events on the view model side: it tracks analytics, dispatches app store actions,
 * updates UI state or starts coroutines. Events that need the fragment are passed to the action
 * channel through launchAction. Several taps become a different navigation event on the way, for
 * example OnSeeAllSpecialsTap is sent on as GoToSpecials. Any event not matched here is forwarded
 * unchanged.
 */
package app.home

import androidx.lifecycle.viewModelScope
import app.analytics.events2.NavigationEvent
import app.edr.action.ClickCollectAction
import app.home.analytics.HomeAnalyticsEvent
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.compose.views.AppModalBottomSheetValue
import orders.ui.OrderNotification

class HomeEventReceiver(

    private val viewModel: CheckoutViewModel
) : (HomeEvent) -> Unit {

    override fun invoke(event: HomeEvent) {
        val appStore = viewModel.appStore
        val eventSender = viewModel.actionChannel
        when (event) {
            // Starts single sign-up with no destination set for after login succeeds.
            HomeEvent.GoToSsuLoginScreen -> {
                appStore.dispatch(
                    ClickCollectAction.SingleSignUp(isStarting = true, loginSuccessDestination = null)
                )
            }
            HomeEvent.ShowSelectStore -> {
                viewModel.launchAction(
                    eventSender = eventSender,
                    event = event
                )
            }
            is HomeEvent.NotifyClicked -> {
                when (val notifyType = event.notifyType) {
                    is OrderNotification.LocalzNotify -> {
                        // Cancelling the previous submitJob first means only one pickup status
                        // collection runs at a time.
                        viewModel.submitJob?.cancel()
                        viewModel.submitJob = viewModel.viewModelScope.launch { PickupStatusCollector(notifyType.order, viewModel).collect() }
                    }
                    is OrderNotification.PickUpX15MinNotify -> {
                        // These two launches are not stored in submitJob, so a later notification
                        // tap does not cancel them.
                        viewModel.viewModelScope.launch { viewModel.orderFetchCoroutine(notifyType.order) }
                    }
                    is OrderNotification.PickUpXIAmHereNotify -> {
                        viewModel.viewModelScope.launch { viewModel.orderLoadCoroutine(notifyType.order) }
                    }
                    is OrderNotification.ChooseCarParkBay -> {
                        // This notification carries no order, so no order detail event can be built.
                        Unit
                    }
                    else -> Unit
                }
            }
            // Both events are forwarded unchanged, but only the shopping list is tracked here;
            // specials navigation is tracked by the fragment handler.
            HomeEvent.GoToShoppingList,
            HomeEvent.GoToSpecials -> {
                when (event) {
                    HomeEvent.GoToShoppingList -> viewModel.service.trackEvent(
                        NavigationEvent.ShoppingList(
                            EventSource.Home
                        )
                    )
                    else -> Unit
                }
                viewModel.launchAction(
                    eventSender = eventSender,
                    event = event
                )
            }
            // The retry tile dispatches the points load again; nothing is forwarded to the
            // fragment.
            HomeEvent.OnEdrTileTapToRetry -> {
                viewModel.service.trackEvent(HomeAnalyticsEvent.PointsBoostsErrorEvent)
                appStore.dispatch(ClickCollectAction.LoadEdrPointsData)
            }
            // The three rewards tiles each track their own event, then forward the matching
            // rewards tab event.
            HomeEvent.OnEdrSignedOutTileTap -> {
                viewModel.service.trackEvent(HomeAnalyticsEvent.SignedOutEdrEvent)
                viewModel.launchAction(
                    eventSender = eventSender,
                    event = HomeEvent.GoToEdrPointsPage
                )
            }
            HomeEvent.OnEdrBoostsPointsTileTap -> {
                viewModel.service.trackEvent(HomeAnalyticsEvent.PointsBoostsEvent)
                viewModel.launchAction(
                    eventSender = eventSender,
                    event = HomeEvent.GoToEdrBoostsPage
                )
            }
            HomeEvent.OnEdrCardTileTap -> {
                viewModel.service.trackEvent(HomeAnalyticsEvent.ScanCardEvent)
                viewModel.launchAction(
                    eventSender = eventSender,
                    event = HomeEvent.GoToEdrCardPage
                )
            }
            HomeEvent.OnSeeAllSpecialsTap -> {
                viewModel.service.trackEvent(HomeAnalyticsEvent.SeeAllSpecialsEvent)
                viewModel.launchAction(
                    eventSender = eventSender,
                    event = HomeEvent.GoToSpecials
                )
            }
            HomeEvent.BottomSheetDismissed -> {
                // The shopping list reloads only when the dismissed sheet was the voucher-earned
                // one. The flag itself is not reset here, so it keeps its value until the next
                // successful points result.
                if (viewModel.state.value.showRewardsVoucherEarnedBottomSheet) {
                    appStore.dispatch(
                        ClickCollectAction.LoadShoppingList
                    )
                }
                // The sheet is hidden whether or not it was the voucher sheet.
                viewModel.mutableState.update { it.copy(bottomSheetState = AppModalBottomSheetValue.Hidden) }
            }
            HomeEvent.GoToWeeklyMailer -> {
                viewModel.service.trackEvent(HomeAnalyticsEvent.SeeWeeklyMailerEvent)
                viewModel.launchAction(
                    eventSender = eventSender,
                    event = HomeEvent.ShowWeeklyMailerFullScreen
                )
            }
            // Product locator is tracked here and forwarded as the same event; the fragment
            // handler then opens the screen without tracking again.
            HomeEvent.GoToProductLocator -> {
                viewModel.service.trackEvent(NavigationEvent.ProductLocator(EventSource.Home))
                viewModel.launchAction(
                    eventSender = eventSender,
                    event = HomeEvent.GoToProductLocator
                )
            }
            else -> viewModel.launchAction(
                eventSender = eventSender,
                event = event
            )
        }
    }
}

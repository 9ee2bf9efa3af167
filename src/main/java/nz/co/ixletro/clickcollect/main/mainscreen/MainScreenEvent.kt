/*
 * Defines the closed set of events the main screen view model accepts through dispatch. Because
 * the class is sealed, a when over it can cover every case without an else branch. Data classes
 * carry an order id, URL, rewards tab, top bar action or sign-in inputs, while objects are
 * parameterless singletons compared by identity.
 */
package nz.co.ixletro.clickcollect.main.mainscreen

import events.Event
import nz.co.ixletro.clickcollect.main.onecard.signin.LoginSuccessDestination
import nz.co.ixletro.clickcollect.main.rewards.model.RewardsTabItem
import app.topbar.AppTopBarAction

sealed class MainScreenEvent : Event {
    /**
     * The four order events each carry only the order id; which screen opens depends on the event
     * type.
     */
    data class OpenPickupDetails(val orderId: String) : MainScreenEvent()
    data class OpenDirect2BootDetails(val orderId: String) : MainScreenEvent()
    data class OpenZensaLix(val orderId: String) : MainScreenEvent()
    data class OpenDeliveryDetails(val orderId: String) : MainScreenEvent()
    /**
     * The URL may be null, unlike OpenCustomTab's.
     */
    data class NavigateToShopUrl(val url: String?) : MainScreenEvent()
    data class NavigateToRewards(
        val tabItem: RewardsTabItem
    ) : MainScreenEvent()

    object NavigateToSettings : MainScreenEvent()
    object NavigateToLogin : MainScreenEvent()
    object NavigateToHome : MainScreenEvent()
    object NavigateToAccount : MainScreenEvent()
    object NavigateToOrders : MainScreenEvent()
    object NavigateToStore : MainScreenEvent()
    object NavigateToShop : MainScreenEvent()
    object NavigateToSpecials : MainScreenEvent()
    object NavigateToMore : MainScreenEvent()
    object ShowPickupSignIn : MainScreenEvent()
    object ShowLoginProviderChanged : MainScreenEvent()
    object ShowMaintenance : MainScreenEvent()
    object NavigateToHelp : MainScreenEvent()

    /**
     * isDenied comes from the stored NOTIFICATIONS_DENIED_STATE preference, which is false
     * when unset.
     */
    data class RequestNotificationPermission(val isDenied: Boolean) : MainScreenEvent()

    /**
     * Wraps an action raised by the app top bar so it reaches the main screen through the same
     * dispatch path.
     */
    data class HandleAppTopBarEvent(val appTopBarEvent: AppTopBarAction) : MainScreenEvent()

    /**
     * Carries a URL that is never null.
     */
    data class OpenCustomTab(val url: String) : MainScreenEvent()

    /**
     * destination may be null; both fields are copied from singleSignUpState when
     * dispatched.
     */
    data class StartOAuth(
        val showLogin: Boolean,
        val destination: LoginSuccessDestination?
    ) : MainScreenEvent()
}

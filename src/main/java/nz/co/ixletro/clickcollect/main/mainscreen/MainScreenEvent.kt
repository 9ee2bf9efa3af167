package nz.co.ixletro.clickcollect.main.mainscreen

import events.Event
import nz.co.ixletro.clickcollect.main.oauth.signin.LoginSuccessDestination
import nz.co.ixletro.clickcollect.main.rewards.model.RewardsTabItem
import topbar.AppTopBarEvent

/**
 * Sealed, so a `when` over these events can be exhaustive, and a new subtype must be handled
 * wherever one is.
 */
sealed class MainScreenEvent : Event {
    data class GoToPickUpDetails(val orderId: String) : MainScreenEvent()
    data class GoToDirect2BootDetails(val orderId: String) : MainScreenEvent()
    data class GoToZensaLix(val orderId: String) : MainScreenEvent()
    data class GoToDeliveryDetails(val orderId: String) : MainScreenEvent()
    data class GoToShopWithUrl(val url: String) : MainScreenEvent()
    data object GoToProductLocator : MainScreenEvent()
    data class NavigateToRewardsScreen(
        val activeTabItem: RewardsTabItem
    ) : MainScreenEvent()

    object NavigateToSettings : MainScreenEvent()
    object NavigateToLogin : MainScreenEvent()
    object NavigateToHome : MainScreenEvent()
    object NavigateToAccount : MainScreenEvent()
    object NavigateToOrders : MainScreenEvent()
    object NavigateToStore : MainScreenEvent()
    object NavigateToHelp : MainScreenEvent()

    /**
     * previouslyDenied comes from the stored NOTIFICATIONS_DENIED_STATE preference, which is false
     * when unset.
     */
    data class CheckNotificationPermission(val previouslyDenied: Boolean) : MainScreenEvent()

    data class DispatchAppTopBarEvent(val appTopBarEvent: AppTopBarEvent) : MainScreenEvent()

    data class OpenUrlInChromeTab(val url: String) : MainScreenEvent()

    /**
     * loginSuccessDestination may be null; both fields are copied from singleSignUpState when
     * dispatched.
     */
    data class SsuFlow(
        val isStarting: Boolean,
        val loginSuccessDestination: LoginSuccessDestination?
    ) : MainScreenEvent()
}

/*
 * Defines the one-off effect events the rewards view model sends for the screen to act on, such as
 * navigation and brightness changes.
 */
package app.rewards

import events.Event
import nz.co.ixletro.clickcollect.main.rewards.ScreenBrightness

sealed class RewardsAction : Event {

    data class AdjustScreenBrightness(
        val screenBrightness: ScreenBrightness
    ) : RewardsAction()

    data class NavigateToExternalUrl(
        val url: String
    ) : RewardsAction()

    data class GoToShopWithUrl(
        val url: String
    ) : RewardsAction()
}

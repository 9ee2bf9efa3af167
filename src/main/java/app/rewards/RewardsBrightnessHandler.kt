/*
 * Chooses the screen brightness from the current screen and the active rewards tab, and sends it
 * to the view model as an effect; the argument is unused.
 */
package app.rewards

import app.state.Store2
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen
import nz.co.ixletro.clickcollect.main.rewards.ScreenBrightness
import nz.co.ixletro.clickcollect.main.rewards.model.RewardsTabItem

class RewardsBrightnessHandler(
    private val viewModel: RewardsViewModel,
    private val store: Store2
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        val navigationState = store.state.navigationState
        val tabItem = viewModel.state.value.activeTabItem

        // Outside the Rewards screen the default brightness is restored
        if (navigationState.currentScreen != Screen.REWARDS) {
            viewModel.sendEffect(
                RewardsAction.AdjustScreenBrightness(ScreenBrightness.DEFAULT)
            )
        } else {
            // The tab action is dispatched only while on the Rewards screen, before the brightness
            // effect is sent.
            viewModel.dispatchTabAction(tabItem)

            // Only the Card tab raises brightness to HIGH; any other tab, including none, keeps
            // DEFAULT.
            val updatedScreenBrightness = when (tabItem) {
                RewardsTabItem.Card -> ScreenBrightness.HIGH
                else -> ScreenBrightness.DEFAULT
            }

            viewModel.sendEffect(
                RewardsAction.AdjustScreenBrightness(updatedScreenBrightness)
            )
        }
    }
}

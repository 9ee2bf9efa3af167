package nz.co.ixletro.clickcollect.main.rewards.model

import androidx.annotation.StringRes
import nz.co.ixletro.android.pickup.R

/**
 * The tabs of the rewards screen, in the order the tab bar shows them; [title] is the tab's label.
 */
enum class RewardsTabItem(@StringRes val title: Int) {
    Points(R.string.rewards_tab_points),
    Boosts(R.string.rewards_tab_boosts),
    Card(R.string.rewards_tab_card),
}

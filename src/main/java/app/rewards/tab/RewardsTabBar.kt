/*
 * Draws the rewards tab bar: a fixed-height title band and, only when expanded, a horizontally
 * scrollable row of three tabs. The bar holds no selection state. The caller passes activeTabItem
 * and receives clicks through onTabItemClick, so the highlight moves only once the caller passes a
 * new activeTabItem back in. Each tab lays out its title above an underline that is coloured only
 * for the active tab.
 */
package app.rewards.tab

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.main.rewards.model.RewardsTabItem
import app.fonts.AppColors
import app.fonts.TextStylePresets
import app.ui.style.TextStyles

/**
 * Stateless; with the default expanded = false only the title band renders and no tab is
 * clickable.
 */
@Composable
fun showRewardsTabs(
    expanded: Boolean = false,
    activeTabItem: RewardsTabItem,
    onTabItemClick: (RewardsTabItem) -> Unit
) {

    Column(
        Modifier
            .background(AppColors.tabBarBackground, RectangleShape)
            .padding(horizontal = 20.dp)
    ) {
        // The fixed 56dp band with centred content keeps the title at the same height whether or
        // not the tabs appear below it.
        Column(
            modifier = Modifier.height(56.dp),
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = stringResource(id = R.string.tab_rewards_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                color = AppColors.tabTitleColor,
                style = TextStylePresets.textStylePreset46
            )
        }

        // When collapsed, the tab row is skipped entirely, so activeTabItem has no visible effect.
        if (expanded) {

            // horizontalScroll lets the tabs exceed the screen width instead of being squeezed;
            // each tab is separated by 24dp.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState())
                    .background(AppColors.tabBarBackground, RectangleShape),
                horizontalArrangement = Arrangement.spacedBy(24.dp)
            ) {

                // Tabs render in this fixed order; an activeTabItem not in this list highlights
                // nothing.
                listOf(
                    RewardsTabItem.Points,
                    RewardsTabItem.Boosts,
                    RewardsTabItem.Card
                ).forEach { tabItem ->

                    val isActive = tabItem == activeTabItem
                    // isActive uses equality, so exactly one of these three tabs is coloured when
                    // activeTabItem is one of them.
                    val color =
                        if (isActive) AppColors.activeTextColor else AppColors.tabTitleColor

                    // The whole 31dp box is the tap target, including the underline area below the
                    // text.
                    ConstraintLayout(
                        modifier = Modifier
                            .wrapContentWidth()
                            .height(31.dp)
                            .clickable {
                                // Fires even when the tapped tab is already active; any
                                // deduplication is up to the caller.
                                onTabItemClick(tabItem)
                            }
                    ) {
                        val (title, divider) = createRefs()
                        Text(
                            text = stringResource(id = tabItem.title),
                            modifier = Modifier
                                .constrainAs(title) {
                                    start.linkTo(parent.start)
                                    top.linkTo(parent.top, margin = 1.dp)
                                    end.linkTo(parent.end, margin = 1.dp)
                                },
                            color = color,
                            style = TextStyles.titleSmall
                        )

                        // Underline shown only below the active tab
                        Divider(
                            modifier = Modifier
                                .height(2.dp)
                                .constrainAs(divider) {
                                    // The underline is always laid out, only turning transparent
                                    // when inactive, so every tab keeps the same height and
                                    // nothing shifts on selection.
                                    start.linkTo(title.start)
                                    top.linkTo(title.bottom, margin = 4.dp)
                                    end.linkTo(title.end)
                                    bottom.linkTo(parent.bottom)
                                    // fillToConstraints stretches the underline between the
                                    // title's start and end, so its width matches the title text.
                                    width = Dimension.fillToConstraints
                                },
                            color = if (isActive) AppColors.activeTabColor else Color.Transparent
                        )

                    }
                }
            }
        }
    }
}

/*
 * Draws a bottom bar with one equal-width, clickable cell per NavItem in the state's list, in list
 * order. Each cell stacks an icon over a one-line label. The cell matching currentTab gets the
 * selected icon, colour, larger font and medium weight. Taps are handed back through
 * onItemClicked, and this code never changes the selection itself.
 */
package app.bottomnav

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.BottomNavigation
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.fonts.AppColors

/**
 * Reads only currentTab and bottomNavItems; isLoggedIn and hideBottomNav are not consulted here.
 * onItemClicked always receives a non-null item from this code.
 */
@Composable
fun BottomNavigation(bottomNavUiState: BottomNavUiState, onItemClicked: (NavItem?) -> Unit) {
    BottomNavigation(modifier = Modifier.padding(start = 0.dp, end = 0.dp), backgroundColor = AppColors.navBackground) {
        val currentTab = bottomNavUiState.currentTab
        val items = bottomNavUiState.bottomNavItems
        for (item in items) {
            // NavItem does not override equals, so this is an identity check. currentTab must be
            // the same instance as the list entry, such as the shared companion objects, or no tab
            // shows as selected.
            val selected = currentTab == item
            val iconRes = if (selected) item.selectedIconRes else item.unselectedIconRes
            ConstraintLayout(
                modifier = Modifier
                    .padding(0.dp)
                    .fillMaxWidth()
                    .height(58.dp)
                    .weight(1f, true)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false),
                        onClick = { onItemClicked(item) }
                    )
            ) {
                // The icon and label are linked to each other's edges, so they sit as a vertical
                // pair inside the 58dp cell.
                val (topRow, bottomRow) = createRefs()
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = stringResource(item.labelRes),
                    modifier = Modifier
                        .size(24.dp, 24.dp)
                        .constrainAs(
                            topRow
                        ) {
                            // The icon starts 2dp below the cell top, and its bottom is tied to
                            // the label's top so the label sits directly underneath.
                            top.linkTo(parent.top, margin = 2.dp)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            bottom.linkTo(bottomRow.top)
                            width = Dimension.fillToConstraints
                        },
                    tint = if (selected) AppColors.navSelected else AppColors.navUnselected
                )
                Text(
                    text = stringResource(item.labelRes),
                    modifier = Modifier
                        .fillMaxWidth()
                        .constrainAs(bottomRow) {
                            top.linkTo(topRow.bottom, margin = 2.dp)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom)
                            width = Dimension.fillToConstraints
                        },
                    color = if (selected) AppColors.navSelected else AppColors.navUnselected,
                    fontSize = if (selected) 14.sp else 13.sp,
                    fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Visible,
                    maxLines = 1
                )
            }
        }
    }
}

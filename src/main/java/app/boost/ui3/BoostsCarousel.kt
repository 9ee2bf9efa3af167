package app.boost.ui3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bottomsheet.ClickableLabel
import app.bottomsheet.PaddedLazyRow
import edr.EdrBoostSingleUi
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.main.rewards.model.BoostComponentType

/**
 * The boosts in a row under a "view all" link, ending with a card that counts all of them. The
 * link reports [onToggle] with false (a button), the closing card with true (a card); a boost card
 * opens through [onItemClick], its shop link through [onTextChange] and its shopping list button
 * through [onRemoveClick].
 */
@Composable
fun BoostsCarousel(
    boosts: List<EdrBoostSingleUi>,
    totalCount: Int,
    onItemClick: (EdrBoostSingleUi) -> Unit,
    onRemoveClick: (EdrBoostSingleUi) -> Unit,
    onBoostTap: (EdrBoostSingleUi, BoostComponentType) -> Unit,
    onTextChange: (String) -> Unit,
    onToggle: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        ClickableLabel(
            text = stringResource(R.string.rewards_points_help_cta_view_all_boosts),
            iconRes = R.drawable.ic_chevron_right,
            startPadding = 16f,
            endPadding = 16f,
            onClick = { onToggle(false) }
        )
        PaddedLazyRow(contentPadding = PaddingValues(horizontal = 16.dp)) { itemModifier, _, _ ->
            items(boosts.size) { index ->
                BoostCard(
                    modifier = itemModifier,
                    uiState = boosts[index],
                    onCardClick = onItemClick,
                    onBoostClick = onBoostTap,
                    onShopClick = onTextChange,
                    onShoppingListClick = onRemoveClick,
                )
            }
            item {
                BoostsCta(boostCount = totalCount, onShopClick = { onToggle(true) }, modifier = itemModifier)
            }
        }
    }
}

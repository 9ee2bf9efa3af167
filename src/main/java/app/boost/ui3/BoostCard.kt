/*
 * Lays out one boost tile from its ui state and sends every interaction back through the
 * callbacks, so the composable keeps no boost state of its own. The boost status picks the action
 * widget, and the isBoostDisabled and isBoosting flags set the button's enabled and loading state.
 */
package app.boost.ui3

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.boost.ui.ShoppingListButton
import app.boost.ui.boostStrap
import app.fonts.AppColors
import app.fonts.TextStylePresets
import app.ui.testTag
import coil.compose.rememberAsyncImagePainter
import edr.EdrBoostSingleUi
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.main.rewards.model.BoostComponentType
import nz.co.ixletro.clickcollect.main.rewards.model.BoostStatus

/**
 * A boost in the rewards list: strap, image, description and end date, then its action. A tap on
 * the card opens its details through [onCardClick]; the action boosts it (reported as a Card), opens
 * the shop once boosted, or shows the call to action as text once completed. The shopping list
 * button shows only for an eligible boost when [onShoppingListClick] is given.
 */
@Composable
fun BoostCard(
    modifier: Modifier = Modifier,
    uiState: EdrBoostSingleUi,
    onCardClick: (EdrBoostSingleUi) -> Unit,
    onBoostClick: (EdrBoostSingleUi, BoostComponentType) -> Unit,
    onShopClick: (String) -> Unit,
    onShoppingListClick: ((EdrBoostSingleUi) -> Unit)? = null,
) {
    // Clip comes before clickable, so the tap ripple stays inside the rounded corners. The whole
    // card, strap included, is the tap target.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .clickable { onCardClick(uiState) }
            .testTag("boostTile"),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = AppColors.cardBackground,
        elevation = 1.dp,
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            boostStrap(strapTitle = uiState.headingText)
            Row(
                modifier = Modifier.padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The image loads asynchronously from imageUrl and is decorative, so it has no
                // content description. Inside scales it down to fit 80 dp but never enlarges it.
                Image(
                    painter = rememberAsyncImagePainter(model = uiState.imageUrl),
                    contentDescription = null,
                    modifier = Modifier.size(80.dp),
                    contentScale = ContentScale.Inside,
                )
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(text = uiState.shortDescriptionText, style = TextStylePresets.textStylePreset13)
                    // endDate is inserted as it stands into the edr_offer_ends string, so it must
                    // already be formatted for display.
                    Text(
                        text = stringResource(R.string.edr_offer_ends, uiState.endDate),
                        style = TextStylePresets.textStylePreset42,
                    )
                }
            }
            // The extra bottom padding closes the card under the action row, since the Column's
            // spacing only separates its children.
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The null check also lets onShoppingListClick be called directly inside the click
                // lambda below.
                if (uiState.isEligibleForShoppingList && onShoppingListClick != null) {
                    // selected shows whether the boost is already on the list.
                    ShoppingListButton(
                        selected = uiState.isAddedToShoppingList,
                        testTagId = "boostTileShoppingListButton",
                        onClick = { onShoppingListClick(uiState) },
                    )
                }
                // For example, a NotBoosted boost with isBoosting true shows the boost button
                // loading, and with isBoostDisabled true the button cannot be tapped.
                when (uiState.boostStatus) {
                    // The whole ui state goes along with the tap, so the receiver knows which
                    // boost to activate.
                    BoostStatus.NotBoosted -> PrimaryButton(
                        text = uiState.ctaLabel,
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !uiState.isBoostDisabled,
                        isLoading = uiState.isBoosting,
                        tag = "boostTileBoostButton",
                        onClick = { onBoostClick(uiState, BoostComponentType.Card) },
                    )
                    // The same ctaLabel now labels the shop action, and the tap passes only
                    // ctaRedirectUrl. A separate test tag lets tests tell this button from the
                    // boost button.
                    BoostStatus.Boosted -> PrimaryButton(
                        text = uiState.ctaLabel,
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !uiState.isBoostDisabled,
                        isLoading = uiState.isBoosting,
                        tag = "boostTileShopButton",
                        onClick = { onShopClick(uiState.ctaRedirectUrl) },
                    )
                    // This label takes no callback, but a tap elsewhere on the card still opens
                    // the details.
                    BoostStatus.Completed -> BoostText(
                        text = uiState.ctaLabel,
                        modifier = Modifier.fillMaxWidth(),
                        contentDescription = "boostTileCompletedLabel",
                    )
                }
            }
        }
    }
}

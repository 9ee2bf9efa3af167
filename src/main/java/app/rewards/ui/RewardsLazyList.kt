/*
 * Fills a lazy list from one RewardsUiState snapshot when invoked with a LazyListScope, so an
 * instance can be passed wherever a LazyListScope lambda is expected. The state is checked in a
 * fixed order: loading takes precedence over error, and error over boost data. If edrBoostsUi is
 * null in the non-loading, non-error case, only the leading spacer and the trailing links item are
 * added. The constructor callbacks are handed unchanged to the error tile, the card items and the
 * links section, and nothing is kept between invocations.
 */
package app.rewards.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.boost.ui3.ExternalLinksSection
import app.boost.ui3.RewardsErrorTile
import app.rewards.RewardsUiState
import edr.EdrBoostSingleUi
import nz.co.ixletro.clickcollect.main.rewards.model.BoostComponentType
import nz.co.ixletro.clickcollect.main.rewards.model.RewardsExternalLink
import nz.co.ixletro.clickcollect.main.rewards.widgets.RewardsErrorType

/**
 * Lazy list content for the boosts: loading or error state, product boosts,
 * other boosts and the external links section.
 */
class RewardsLazyList(
    val uiState: RewardsUiState,
    val onItemClick: (EdrBoostSingleUi) -> Unit,
    val onBoostComponentClick: (EdrBoostSingleUi, BoostComponentType) -> Unit,
    val onCodeClick: (String) -> Unit,
    val onVoucherItemClick: (EdrBoostSingleUi) -> Unit,
    val onRewardsVoucherHelpClick: () -> Unit,
    val onTapToRetryClick: () -> Unit,
    val onExternalLinkClick: (RewardsExternalLink) -> Unit,

    ) : (LazyListScope) -> Unit {
    /**
     * Each call appends items in display order. The spacer before the branches and the links item
     * after them are added in every case, so the list is never empty.
     */
    override fun invoke(scope: LazyListScope) {
        with(scope) {
            item(
                content = RewardsComposables.spacerItemLambda,
            )

            // Both flags are checked on every call; when isBoostsLoading and isBoostsError are
            // both true, only the progress item is shown.
            if (uiState.isBoostsLoading) {
                item(
                    content = RewardsComposables.progressItemLambda,
                )
            } else if (uiState.isBoostsError) {
                item {
                    // The error kind depends on connectivity: isOnline false with isBoostsError
                    // true gives a Connectivity tile, otherwise an Api tile.
                    RewardsErrorTile(
                        type = if (uiState.isOnline) {
                            RewardsErrorType.Api
                        } else {
                            RewardsErrorType.Connectivity
                        },
                        onTapToRetryClick = onTapToRetryClick,
                    )
                }
            } else {
                // The boost data is read once into a local, so the null check and every read below
                // see the same value.
                val boostData = uiState.edrBoostsUi
                if (boostData != null) {
                    val productBoost = boostData.productBoosts.boosts
                    val otherBoost = boostData.otherBoosts.boosts

                    // The placeholder and the product section are mutually exclusive, but both are
                    // independent of other boosts. For example, 0 product and 2 other boosts give:
                    // spacer, placeholder, two text headers, two list rows, links.
                    if (productBoost.isEmpty()) {
                        // Placeholder shown when there are no product boosts
                        item(
                            content = RewardsComposables.emptyItemLambda,
                        )
                    }

                    // Product boost card list
                    if (productBoost.isNotEmpty()) {
                        // The header receives the whole boost state, not just the product list,
                        // and its click goes to the voucher help callback.
                        item {
                            BoostAllItem(
                                boostState = boostData,
                                onBoostAllClick = onRewardsVoucherHelpClick,
                            )(this)
                        }
                        // Keys come from boost ids. Both lists share this one lazy list, and
                        // Compose lazy layouts reject duplicate keys, so ids must be distinct
                        // across product and other boosts.
                        items(
                            count = productBoost.size,
                            key = { productBoost[it].id },
                            // The item classes are called as their own composable members: a class
                            // implementing a composable function type is not dispatched through that type.
                            itemContent = { index -> RewardsCardItem(
                                cards = productBoost,
                                onCardClick = onItemClick,
                                onBoostClick = onBoostComponentClick,
                                onShopClick = onCodeClick,
                                onShoppingListClick = onVoucherItemClick,
                            )(this, index) },
                        )
                    }

                    // Other boost card list
                    if (otherBoost.isNotEmpty()) {
                        // These two header items appear only when at least one other boost exists.
                        item(
                            content = RewardsComposables.boostsTextItemLambda,
                        )
                        item(
                            content = RewardsComposables.cardTextItemLambda,
                        )
                        // Other boosts get no shopping-list callback, so onVoucherItemClick only
                        // reaches product cards.
                        items(
                            count = otherBoost.size,
                            key = { otherBoost[it].id },
                            itemContent = { index -> RewardsListItem(
                                cards = otherBoost,
                                onCardClick = onItemClick,
                                onBoostClick = onBoostComponentClick,
                                onShopClick = onCodeClick,
                            )(this, index) },
                        )
                    }
                }
            }

            // The links section and the 24dp bottom gap share one item, so they always scroll into
            // view together.
            item {
                ExternalLinksSection(
                    onLinkClick = onExternalLinkClick,
                )

                Spacer(
                    modifier = Modifier.height(24.dp)
                )
            }
        }
    }
}

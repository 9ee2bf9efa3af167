package app.rewards.ui

import androidx.compose.foundation.lazy.LazyListScope
import edr.EdrCardUi
import nz.co.ixletro.clickcollect.main.rewards.model.RewardsExternalLink

/**
 * Returns a builder for LazyColumn. The leading spacer and the trailing external-link item are
 * added whatever isSignedIn is, so the list always has at least three items.
 */
fun RewardsLazyListContent(
    isSignedIn: Boolean,
    onSignInClick: () -> Unit,
    rewardsState: EdrCardUi,
    showBoost: Boolean,
    onExternalLinkClick: (RewardsExternalLink) -> Unit,
): LazyListScope.() -> Unit = {
    item { RewardsSpacerComposables.spacerBlockLambda(this) }
    if (isSignedIn) {
        item {
            RewardsErrorItem(onErrorRetryClick = onSignInClick)(this)
        }
    } else {
        item {
            RewardsSpacedItem(rewardsState, showBoost)(this)
        }

        item { ManageMyCardItem(onExternalLinkClick)(this) }
    }
    item { ExternalLinkItem2(onExternalLinkClick)(this) }
}

package app.rewards.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.boost.ui3.RewardsErrorTile
import nz.co.ixletro.clickcollect.main.rewards.widgets.RewardsErrorType

/**
 * List item showing an API-type error tile. A tap calls onErrorRetryClick.
 */
internal class RewardsErrorItem(
    private val onErrorRetryClick: () -> Unit
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        RewardsErrorTile(
            type = RewardsErrorType.Api,
            onClick = onErrorRetryClick,
        )
    }
}

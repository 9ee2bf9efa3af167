/*
 * Lazy list item that shows the external links section, passing each link tap to
 * onExternalLinkClick, then leaves a 24 dp gap below it.
 */
package app.rewards.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.boost.ui3.ExternalLinksSection
import nz.co.ixletro.clickcollect.main.rewards.model.RewardsExternalLink

internal class ExternalLinkItem2(
    private val onExternalLinkClick: (RewardsExternalLink) -> Unit
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        ExternalLinksSection(onExternalLinkClick)
        // The spacer belongs to this item, so the gap scrolls and leaves the list together with
        // the links.
        Spacer(
            modifier = Modifier.height(
                24.dp
            )
        )
    }
}

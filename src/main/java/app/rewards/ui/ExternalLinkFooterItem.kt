/*
 * Renders a lazy-list item holding the external links section, which forwards its link clicks to
 * onLinkClick, followed by a fixed gap.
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

class ExternalLinkFooterItem(
    private val onLinkClick: (RewardsExternalLink) -> Unit
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        ExternalLinksSection(
            onLinkClick = onLinkClick
        )
        // The 24dp spacer sits inside this same item, below the links section.
        Spacer(
            modifier = Modifier.height(24.dp)
        )
    }
}

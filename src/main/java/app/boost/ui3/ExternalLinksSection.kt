package app.boost.ui3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.bottomsheet.ClickableLabel
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.main.rewards.model.RewardsExternalLink

/**
 * The links at the foot of the rewards screens: questions and the rewards website. Each row
 * reports its link to [onLinkClick].
 */
@Composable
fun ExternalLinksSection(onLinkClick: (RewardsExternalLink) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        ClickableLabel(
            text = stringResource(R.string.rewards_link_i_have_questions),
            iconRes = R.drawable.ic_outgoing_link,
            onClick = { onLinkClick(RewardsExternalLink.I_HAVE_QUESTIONS) },
        )
        ClickableLabel(
            text = stringResource(R.string.rewards_link_visit_edr_website),
            iconRes = R.drawable.ic_outgoing_link,
            onClick = { onLinkClick(RewardsExternalLink.VISIT_EDR_WEBSITE) },
        )
    }
}

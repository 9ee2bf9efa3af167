/*
 * Lays out a full-width column with a bold 20sp heading and two clickable labels below it. The
 * first label reports a tap through onViewAllSpecialsClick. The second passes the rewards homepage
 * URL, read from string resources, to onViewAllEverydayRewardsBoostsClick, so the caller decides
 * how to open it.
 */
package app.specials

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import androidx.compose.ui.text.TextStyle
import app.bottomsheet.ClickableLabel
import app.fonts.AppColors
import app.fonts.AppFonts
import nz.co.ixletro.android.pickup.R

@Composable
fun EverydayRewardsSection(
    modifier: Modifier = Modifier,
    onViewAllSpecialsClick: () -> Unit,
    onViewAllEverydayRewardsBoostsClick: (String) -> Unit
) {
    Column(modifier = modifier.fillMaxWidth()) {
        Text(
            stringResource(R.string.edr_more_specials), style = TextStyle(
                color = AppColors.headingText,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.freshSans,
                lineHeight = 28.sp
            )
        )

        ClickableLabel(
            text = stringResource(R.string.edr_view_all_specials),
            iconRes = R.drawable.ic_chevron_right,
            onClick = onViewAllSpecialsClick
        )

        // The URL is resolved here, during composition, because stringResource can only be called
        // from composable code and not inside the click lambda that runs later.
        val everydayRewardsUrl = stringResource(R.string.url_edr_homepage)
        ClickableLabel(
            text = stringResource(R.string.edr_view_all_boosts),
            iconRes = R.drawable.ic_outgoing_link
        ) {
            // This trailing lambda is the label's click handler, and it captures the URL resolved
            // above.
            onViewAllEverydayRewardsBoostsClick(everydayRewardsUrl)
        }
    }
}

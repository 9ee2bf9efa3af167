/*
 * Draws a full-width tappable home-screen card. At the top is a row holding the uppercased
 * call-to-action label and a sparkle icon, and below it is a mark icon aligned to the end. Color,
 * height constraints and icon sizing come from shared home-card helpers.
 */
package app.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.fonts.AppColors
import nz.co.ixletro.android.pickup.R

@Composable
internal fun OliveTile(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) = TappableHomescreenCard(
    color = AppColors.M,
    tag = "homeTileOlive",
    modifier = modifier.fillMaxWidth(),
    constraints = cardHeight,
    onClick = onClick,
) {
    // The resource text is uppercased at composition time, so the string resource itself can stay
    // in normal case.
    val expertGuide = stringResource(R.string.index_olive_tile_cta).uppercase()

    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A weight of 1 gives the label all width the icon leaves, which pushes the sparkle to the
        // row's end.
        EyebrowText(
            modifier = Modifier.weight(1f),
            color = AppColors.A,
            text = expertGuide,
        )

        // A null description makes accessibility services skip this decorative icon; the label
        // carries the meaning.
        Icon(
            contentDescription = null,
            painter = painterResource(R.drawable.ic_sparkle),
            tint = AppColors.A,
            modifier = Modifier.HomeCardIconSm(),
        )
    }

    Icon(
        contentDescription = null,
        modifier = Modifier.fillMaxWidth().HomeCardMark(alignment = Alignment.CenterEnd),
        painter = painterResource(R.drawable.ic_olive_mark),
        tint = AppColors.A,
    )
}

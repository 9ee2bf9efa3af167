/*
 * Lazy list item that shows the weekly mailer as a SpecialCard with localized title, subtitle and
 * content description; a tap reaches onAction as HomeEvent.GoToWeeklyMailer through
 * OpenMailerHandler.
 */
package app.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.specials.SpecialCard
import app.ui.home.LayoutDimens
import nz.co.ixletro.android.pickup.R

class WeeklyMailerTileItem(
    val onAction: (HomeEvent) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Padding comes first, so the 16.dp side margins lie outside the width cap and the card
        // fills what remains up to LayoutDimens.cardWidth; remember(onAction) keeps one handler
        // until onAction changes.
        SpecialCard(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = LayoutDimens.padding / 2)
                .fillMaxWidth()
                .widthIn(max = LayoutDimens.cardWidth),
            title = stringResource(id = R.string.weekly_mailer_home_tile_title),
            titleFontWeight = FontWeight.Bold,
            subTitle = stringResource(id = R.string.weekly_mailer_tile_title),
            contentDescription = stringResource(id = R.string.weekly_mailer_content_description),
            testTag = "homeTileWeeklyMailer",
            onClick = remember(onAction) { OpenMailerHandler(onAction) }
        )
    }
}

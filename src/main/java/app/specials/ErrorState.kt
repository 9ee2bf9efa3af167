/*
 * Shows the specials error screen. An error-type announcement tile, with an exclamation icon and a
 * title and message taken from string resources, sits above a retry tile that sends taps to the
 * caller's onTapToRetryClick.
 */
package app.specials

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.bottomsheet.AnnouncementTile
import app.bottomsheet.retryTile
import app.fonts.AppColors
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.compose.views.AnnouncementTileType

@Composable
fun ErrorState(
    retryEnabled: Boolean = false,
    modifier: Modifier = Modifier,
    onTapToRetryClick: () -> Unit
) {
    // The caller's modifier is stretched to full width, and the announcement and retry tiles are
    // separated by 16dp of vertical space.
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        AnnouncementTile(
            text = stringResource(R.string.specials_error_message_error_message),
            type = AnnouncementTileType.Error,
            icon = painterResource(R.drawable.ic_exclamation),
            title = stringResource(R.string.specials_error_message_error_title)
        )

        // retryEnabled goes straight through as retryTile's loading argument, and it defaults to
        // false. This tile builds its own full-width modifier, so the caller's modifier applies
        // only to the surrounding column.
        retryTile(
            modifier = Modifier.fillMaxWidth(),
            loading = retryEnabled,
            backgroundColor = AppColors.tileBackground,
            contentColor = AppColors.tileContent,
            onTapToRetryClick = onTapToRetryClick
        )
    }
}

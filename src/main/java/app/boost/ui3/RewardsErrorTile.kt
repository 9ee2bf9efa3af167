/*
 * Shows a rewards error as a column with two parts: an error-styled announcement tile whose title
 * and message are chosen by the error kind, and a full-width retry tile 16dp below it. A tap on
 * the retry tile goes straight to the caller's callback, and this function adds no retry logic of
 * its own.
 */
package app.boost.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bottomsheet.AnnouncementTile
import app.bottomsheet.retryTile
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.compose.views.AnnouncementTileType
import nz.co.ixletro.clickcollect.main.rewards.widgets.RewardsErrorType

/**
 * Display an error tile
 *
 * @param type tile type displayed
 * @param onTapToRetryClick tap to retry callback, retry logic to be implemented by caller
 * @param modifier modifier
 */
@Composable
fun RewardsErrorTile(
    type: RewardsErrorType,
    modifier: Modifier = Modifier,
    onTapToRetryClick: () -> Unit
) {
    // This when is used as a value and has no else branch, so a new RewardsErrorType case needs
    // its own branch here and in the message lookup below, or the code will not compile.
    val title = when (type) {
        RewardsErrorType.Api ->
            stringResource(id = R.string.rewards_error_message_api_error_title)
        RewardsErrorType.Connectivity ->
            stringResource(id = R.string.rewards_error_message_connectivity_error_title)
    }

    val message = when (type) {
        RewardsErrorType.Api ->
            stringResource(id = R.string.rewards_error_message_api_error_message)
        RewardsErrorType.Connectivity ->
            stringResource(id = R.string.rewards_error_message_connectivity_error_message)
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        AnnouncementTile(
            text = message,
            type = AnnouncementTileType.Error,
            icon = painterResource(id = R.drawable.ic_exclamation),
            title = title
        )

        // The caller's modifier is applied only to the Column, and the retry tile gets its own
        // full-width Modifier.
        retryTile(Modifier.fillMaxWidth(), false, onTapToRetryClick = onTapToRetryClick)
    }
}

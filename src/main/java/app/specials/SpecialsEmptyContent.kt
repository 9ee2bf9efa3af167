/*
 * Renders an empty-state block: a padded column that stacks a muted title, a smaller message and a
 * primary button. Every string comes from resources, and a tap on the button is passed straight to
 * the caller's onButtonClick.
 */
package app.specials

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.boost.ui.primaryButton
import app.ui.style.TextStyles
import nz.co.ixletro.android.pickup.R

// Empty state for specials with a title, a message and an action button
@Composable
fun SpecialsEmptyContent(
    onButtonClick: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(16.dp),
    ) {
        Text(
            text = stringResource(id = R.string.specials_empty_title),
            style = TextStyles.captionMuted,
        )
        // Title and message sit 8dp apart, which is half the 16dp gap that separates the message
        // from the button below.
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(id = R.string.specials_empty_message),
            style = TextStyles.overline,
        )
        Spacer(modifier = Modifier.height(16.dp))
        primaryButton(
            text = stringResource(id = R.string.specials_empty_button),
            onClick = { onButtonClick() },
        )
    }
}

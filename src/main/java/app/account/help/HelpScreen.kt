/*
 * Builds the help screen as a scaffold with a titled top bar and a padded lazy list of tappable
 * labels. The screen holds no navigation logic of its own. Every label click becomes a
 * HelpScreenEvent passed to onEvent, and link URLs are read from string resources and carried
 * inside the event. The back action is a HelpEventCallback built from the same onEvent. The only
 * state it reads is uiState.isLoggedIn, which decides whether the last row is shown.
 */
package app.account.help

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bottomsheet.ClickableLabel
import app.ui.compose.TopAppBar
import app.ui.markAsTestable
import nz.co.ixletro.android.pickup.R

@Composable
fun HelpScreen(
    uiState: HelpUiState,
    onEvent: (HelpScreenEvent) -> Unit
) = Scaffold(
    modifier = Modifier.markAsTestable(),
    scaffoldState = rememberScaffoldState(snackbarHostState = SnackbarHostState()),
    topBar = {
        TopAppBar(
            topAppBarText = stringResource(id = R.string.account_help_section),
            onBackPressed = remember(onEvent) { HelpEventCallback(onEvent) }
        )
    }
) {
    LazyColumn(
        modifier = Modifier.padding(horizontal = 16.dp)
    ) {
        // The two link rows and the FAQ row share one lazy item, so they are composed and laid out
        // together as a single list entry.
        item {
            // stringResource is composable and cannot be called inside onClick, so the URL is
            // resolved here during composition and captured by the lambda.
            val woolworthsPreferencesUrl = stringResource(id = R.string.url_wwnz_preferences)
            ClickableLabel(
                text = stringResource(id = R.string.view_ww_preferences),
                contentDescription = "listItemWoolworthsPreferencesLabel",
                iconRes = R.drawable.ic_outgoing_link,
                onClick = {
                    onEvent(
                        HelpScreenEvent.WoolworthsPreferences(
                            url = woolworthsPreferencesUrl
                        )
                    )
                }
            )

            // Same pattern as the row above: the URL is captured at composition and sent inside
            // the event rather than looked up on click.
            val edrPreferencesUrl = stringResource(id = R.string.url_edr_preferences)
            ClickableLabel(
                text = stringResource(id = R.string.view_edr_preferences),
                contentDescription = "listItemEdrPreferencesLabel",
                iconRes = R.drawable.ic_outgoing_link,
                onClick = {
                    onEvent(
                        HelpScreenEvent.EdrPreferences(
                            url = edrPreferencesUrl
                        )
                    )
                }
            )

            // This row sends AboutClicked with no URL, and it uses the arrow icon instead of the
            // outgoing-link icon.
            ClickableLabel(
                text = stringResource(id = R.string.help_faq_text),
                contentDescription = "listItemFaqsLabel",
                iconRes = R.drawable.ic_right_arrow,
                onClick = { onEvent(HelpScreenEvent.AboutClicked) }
            )
        }

        item {
            ClickableLabel(
                text = stringResource(id = R.string.contact_us),
                contentDescription = "listItemContactUsLabel",
                iconRes = R.drawable.ic_right_arrow,
                onClick = { onEvent(HelpScreenEvent.ContactUsClicked) }
            )
        }

        item {
            ClickableLabel(
                text = stringResource(id = R.string.more_feedback),
                contentDescription = "listItemFeedbackLabel",
                iconRes = R.drawable.ic_right_arrow,
                onClick = { onEvent(HelpScreenEvent.OpenStoreListing) }
            )
        }

        // The condition is checked while the list is built, so the row follows uiState on
        // recomposition. Logged out, the list shows five labels; logged in, it shows six.
        if (uiState.isLoggedIn) {
            item {
                ClickableLabel(
                    text = stringResource(id = R.string.more_delete_acc),
                    contentDescription = "listItemDeleteAccountLabel",
                    iconRes = R.drawable.ic_right_arrow,
                    onClick = { onEvent(HelpScreenEvent.DeleteAccountClicked) }
                )
            }
        }
    }
}

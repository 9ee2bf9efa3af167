/*
 * Builds the privacy row item: a ClickableLabel with the privacy policy string and a right-arrow
 * icon, whose click reports OpenPrivacyEvent through the callback.
 */
package about

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.bottomsheet.ClickableLabel
import nz.co.ixletro.android.pickup.R

fun PrivacyItem(onEvent: (AboutEvent) -> Unit): @Composable LazyItemScope.() -> Unit = {

    ClickableLabel(
        stringResource(R.string.more_privacy_policy),
        R.drawable.ic_right_arrow, "listItemPrivacyPolicyLabel",
    ) {
        onEvent(AboutEvent.OpenPrivacyEvent)
    }
}

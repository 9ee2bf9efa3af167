/*
 * Builds the licenses row item: a ClickableLabel with the licenses string and a right-arrow icon,
 * whose click reports OpenLicensesEvent through the supplied callback.
 */
package about

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.bottomsheet.ClickableLabel
import nz.co.ixletro.android.pickup.R

fun LicensesItem(onEvent: (AboutEvent) -> Unit): @Composable LazyItemScope.() -> Unit = {
    ClickableLabel(
        stringResource(R.string.more_open_source_licenses),
        R.drawable.ic_right_arrow,
        "listItemOpenSourceLincesesLabel"
    ) {
        onEvent(AboutEvent.OpenLicensesEvent)
    }
}

/*
 * Builds the terms row item: a ClickableLabel with the terms string and a right-arrow icon, whose
 * click reports OpenTermsEvent through the callback.
 */
package about

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.bottomsheet.ClickableLabel
import nz.co.ixletro.android.pickup.R

fun TermsItem(onEvent: (AboutEvent) -> Unit): @Composable LazyItemScope.() -> Unit = {
    ClickableLabel(stringResource(R.string.more_ts_and_cs), R.drawable.ic_right_arrow, "listItemTermsAndConditionsLabel"){
        onEvent(AboutEvent.OpenTermsEvent)
    }
}

/*
 * A singleton SignInOption that pairs the discover label string with the boost outline drawable.
 * Because its getters are composable, callers can resolve them only inside a composition.
 */
package edr

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.bottomsheet.SignInOption
import nz.co.ixletro.android.pickup.R

internal object GetStartedDiscoverItem : SignInOption {
    @Composable
    override fun getLabel(): String =
        stringResource(R.string.edr_get_started_item_discover_label)

    @Composable
    override fun getIcon(): Painter =
        painterResource(R.drawable.ic_boost_outline)
}

/*
 * A singleton SignInOption whose label and icon come from string and drawable resources. Both
 * getters are composable, so they must be called during composition.
 */
package edr

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.bottomsheet.SignInOption
import nz.co.ixletro.android.pickup.R

internal object GetStartedCheckItem : SignInOption {
    @Composable
    override fun getLabel(): String =
        stringResource(R.string.edr_get_started_item_check_label)

    @Composable
    override fun getIcon(): Painter =
        painterResource(R.drawable.ic_fuel_outline)
}

/*
 * Draws the Help entry of the menu as a clickable arrow label, and reports the Help destination
 * through the constructor callback when clicked.
 */
package app.menu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.bottomsheet.ClickableLabel
import nz.co.ixletro.android.pickup.R

internal class HelpItem(
    private val onSelect: (destination: MenuDestination) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Help is a direct MenuDestination, outside the ShopDestination group.
        ClickableLabel(
            text = stringResource(id = R.string.account_help_section),
            iconRes = R.drawable.ic_right_arrow,
            contentDescription = "menuItemHelpLabel",
            onClick = { onSelect(MenuDestination.HelpDestination) }
        )
    }
}

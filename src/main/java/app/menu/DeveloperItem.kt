/*
 * Draws the developer options entry of the menu as a clickable arrow label, and passes the
 * developer destination to the constructor callback when clicked.
 */
package app.menu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.bottomsheet.ClickableLabel
import nz.co.ixletro.android.pickup.R

internal class DeveloperItem(
    private val onSelect: (destination: MenuDestination) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The content description is a fixed, untranslated tag, unlike the label text, which comes
        // from a string resource.
        ClickableLabel(
            text = stringResource(id = R.string.developer_options),
            iconRes = R.drawable.ic_right_arrow,
            contentDescription = "menuItemDeveloperOptionsLabel",
            onClick = { onSelect(MenuDestination.DeveloperDestination) }
        )
    }
}

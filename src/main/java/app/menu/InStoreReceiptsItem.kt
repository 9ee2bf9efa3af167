/*
 * Draws the in-store receipts entry of the menu as a clickable arrow label, and reports the
 * in-store receipts destination to the callback when clicked.
 */
package app.menu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.bottomsheet.ClickableLabel
import nz.co.ixletro.android.pickup.R

internal class InStoreReceiptsItem(
    private val onSelect: (destination: MenuDestination) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The destination is nested in ShopDestination, so a check for that group also matches it.
        ClickableLabel(
            text = stringResource(id = R.string.instore_receipts),
            iconRes = R.drawable.ic_right_arrow,
            contentDescription = "menuItemInStoreReceiptsLabel",
            onClick = { onSelect(MenuDestination.ShopDestination.InStoreReceiptsDestination) }
        )
    }
}

/*
 * Draws the product locator entry of the menu as a clickable arrow label, and hands the product
 * locator destination to the constructor callback when clicked.
 */
package app.menu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.bottomsheet.ClickableLabel
import nz.co.ixletro.android.pickup.R

internal class ProductLocatorItem(
    private val onSelect: (destination: MenuDestination) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The destination is a ShopDestination, so checks on that group also match it.
        ClickableLabel(
            text = stringResource(id = R.string.product_locator),
            iconRes = R.drawable.ic_right_arrow,
            contentDescription = "menuItemProductLocatorLabel",
            onClick = { onSelect(MenuDestination.ShopDestination.ProductLocatorDestination) }
        )
    }
}

/*
 * Draws the manage-my-order entry of the menu as a clickable arrow label, and passes the manage
 * order destination to the callback when clicked.
 */
package app.menu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.bottomsheet.ClickableLabel
import androidx.compose.ui.res.stringResource
import nz.co.ixletro.android.pickup.R

internal class ManageOrderItem(
    private val onSelect: (destination: MenuDestination) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The content description is a fixed tag, so it does not change with locale.
        ClickableLabel(
            text = stringResource(id = R.string.manage_my_order),
            iconRes = R.drawable.ic_right_arrow,
            contentDescription = "menuItemManagerOrderLabel",
            onClick = { onSelect(MenuDestination.ShopDestination.ManageOrderDestination) }
        )
    }
}

/*
 * Draws the sign-out entry of the menu as a clickable label, and reports the sign-out destination
 * to the callback when clicked.
 */
package app.menu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.bottomsheet.ClickableLabel
import nz.co.ixletro.android.pickup.R

internal class SignOutItem(
    private val onSelect: (destination: MenuDestination) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Omits iconRes, which the other entries set to the right arrow.
        ClickableLabel(
            text = stringResource(id = R.string.signout),
            contentDescription = "menuItemSignOutLabel",
            onClick = { onSelect(MenuDestination.ShopDestination.SignOutDestination) }
        )
    }
}

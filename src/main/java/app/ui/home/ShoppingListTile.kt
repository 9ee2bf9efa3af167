/*
 * Shows the shopping-list home tile, choosing its subtitle text from the item count and passing a
 * fixed icon and test tag to HomeTileContent.
 */
package app.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import nz.co.ixletro.android.pickup.R

@Composable
fun ShoppingListTile(
    count: Int,
    onClick: Function0<Unit>,
    modifier: Modifier = Modifier,
    active: Boolean = false,
) {
    val title = stringResource(R.string.shopping_list)
    // Zero gives the aisles message and one gives the singular string. Every other count,
    // negatives included, uses the plural, so a count of 5 formats the more-item string with 5.
    val subtitle = if (count == 0) {
        stringResource(R.string.organised_by_aisles)
    } else
    if (count == 1) {
        stringResource(R.string.one_item, count)
    } else
    stringResource(R.string.more_item, count)
    HomeTileContent(titleText = title, bodyText = subtitle, iconRes = R.drawable.ic_home_tile_shopping_list, testTagId = "homeTileShoppingList", onClick = onClick, modifier = modifier)
}

/*
 * Renders the product locator home tile by passing fixed title, body, icon and test tag resources
 * to HomeTileContent; a tap goes straight to onClick.
 */
package app.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import nz.co.ixletro.android.pickup.R

@Composable
fun ProductLocatorTile(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) = HomeTileContent(
    titleText = stringResource(id = R.string.product_locator),
    bodyText = stringResource(id = R.string.product_locator_home_tile_body),
    iconRes = R.drawable.ic_home_tile_product_locator,
    testTagId = "homeTileProductLocator",
    onClick = onClick,
    modifier = modifier,
)

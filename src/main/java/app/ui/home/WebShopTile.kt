/*
 * Builds the home tile for the web shop. It wraps ShopTileComposables.shopTileContent in a
 * TaggedContent with the tile background colour, a test tag, an accessibility description string
 * and the caller's click handler.
 */
package app.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.fonts.AppColors
import nz.co.ixletro.android.pickup.R

@Composable
internal fun WebShopTile(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // The width comes from LayoutDimens.cardHeight, so the tile is as wide as that height value.
    TaggedContent(
        color = AppColors.tileBackground,
        testTagId = "homeTileWebShop",
        modifier = modifier,
        width = LayoutDimens.cardHeight,
        onClick = onClick,
        contentDescription = stringResource(R.string.shop_online_tile_content_description),
        content = ShopTileComposables.shopTileContent,
    )
}

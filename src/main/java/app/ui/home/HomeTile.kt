package app.ui.home

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.fonts.AppColors
import nz.co.ixletro.android.pickup.R

/**
 * Both branches wire the same two click handlers, so each tile acts alike whichever arrangement
 * HomeTileResponsiveLayout uses.
 */
@Composable
fun ShoppingListAndProductLocatorTiles(
    @DrawableRes iconRes: Int,
    onShoppingListClick: () -> Unit,
    onProductLocatorClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // In the multi-tile branch the product locator keeps a fixed imageSize width, and the shopping
    // list tile's weight of 1 gives it the remaining width.
    HomeTileResponsiveLayout(
        aFewTilesPerRow = { cardSize, imageSize ->
            ShoppingListTile(
                iconRes = iconRes,
                onClick = onShoppingListClick,
                modifier = Modifier.height(cardSize).weight(1f, fill = true),
                fullWidth = false,
            )

            HomeTileProductLocator(
                onClick = onProductLocatorClick,
                modifier = Modifier.width(imageSize)
            )
        },
        aTilePerRow = {
            ShoppingListTile(
                iconRes = iconRes,
                onClick = onShoppingListClick,
                fullWidth = true, // Tile expanded full-width inside column
            )

            ProductLocatorWideTile(
                onClick = onProductLocatorClick,
            )
        },
        modifier
    )
}

@Composable
fun HomeTileProductLocator(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Title and body are joined into one spoken label, so "A" and "B" are read as "A. B".
    val text = listOf(
        stringResource(R.string.product_locator),
        stringResource(R.string.product_locator_home_tile_body)
    ).joinToString(". ")

    TaggedContent(
        testTag = "homeTileProductLocator",
        color = AppColors.tileBackground,
        modifier = modifier,
        onClick = onClick,
        contentDescription = text,
    ) { productLocatorContent() }
}

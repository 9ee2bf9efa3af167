/*
 * Builds the home screen's shopping list and product locator tiles by passing two alternative
 * arrangements of them to HomeTileResponsiveLayout. In the several-per-row arrangement, the
 * shopping list tile stretches to fill leftover width and the product locator is a fixed-width
 * image tile. In the one-per-row arrangement, both use their standard tile forms.
 */
package app.ui.home

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.fonts.AppColors
import nz.co.ixletro.android.pickup.R

@Composable
fun ShoppingListAndProductLocatorTiles(
    itemCount: Int,
    onShoppingListClick: () -> Unit,
    onProductLocatorClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // cardSize and imageSize are supplied by the layout. weight only exists inside a Row or Column
    // scope, so this slot runs with such a receiver, and the shopping list tile takes all width
    // not used by the locator.
    HomeTileResponsiveLayout(
        aFewTilesPerRow = { cardSize, imageSize ->
            ShoppingListTile(
                count = itemCount,
                onClick = onShoppingListClick,
                modifier = Modifier.height(cardSize).weight(1f, fill = true),
            )

            HomeTileProductLocator(
                onClick = onProductLocatorClick,
                modifier = Modifier.width(imageSize)
            )
        },
        aTilePerRow = {
            ShoppingListTile(
                count = itemCount,
                onClick = onShoppingListClick,
            )

            ProductLocatorTile(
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
    // The title and body are joined with ". " so a screen reader reads both as one description,
    // for example "Title. Body".
    val text = listOf(
        stringResource(R.string.product_locator),
        stringResource(R.string.product_locator_home_tile_body)
    ).joinToString(". ")

    TaggedContent(
        testTagId = "homeTileProductLocator",
        color = AppColors.tileBackground,
        modifier = modifier,
        onClick = onClick,
        contentDescription = text,
        content = ProductLocatorComposables.productLocatorContent,
    )
}

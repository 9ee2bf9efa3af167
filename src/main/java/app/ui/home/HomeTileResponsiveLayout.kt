package app.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Two tiles side by side when a half-width tile has room for its text (at most the default font
 * scale, and half the width at least minTileWidth), otherwise stacked full width. The row slot gets
 * the square tile size twice: as the card's height and as the fixed tile's width.
 */
@Composable
fun HomeTileResponsiveLayout(
    aFewTilesPerRow: @Composable RowScope.(cardSize: Dp, imageSize: Dp) -> Unit,
    aTilePerRow: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
) {
    val gap = LayoutDimens.padding
    BoxWithConstraints(modifier = modifier.fillMaxWidth()) {
        val tileSize = (maxWidth - gap) / 2
        if (LocalDensity.current.fontScale <= 1f && tileSize >= minTileWidth) {
            Row(horizontalArrangement = Arrangement.spacedBy(gap)) { aFewTilesPerRow(tileSize, tileSize) }
        } else {
            Column(verticalArrangement = Arrangement.spacedBy(gap)) { aTilePerRow() }
        }
    }
}

private val minTileWidth = 140.dp

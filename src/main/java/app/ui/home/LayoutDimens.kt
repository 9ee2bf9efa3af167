package app.ui.home

import androidx.compose.ui.unit.dp

/**
 * Sizes shared by the home screen's tiles and list items.
 */
object LayoutDimens {
    val padding = 16.dp
    val cardWidth = 480.dp
    val cardHeight = 96.dp
}

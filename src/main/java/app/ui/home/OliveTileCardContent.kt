/*
 * Wraps the Olive tile's box content in a BoxWithConstraints, which supplies the scope that
 * content needs for maxWidth and alignment.
 */
package app.ui.home

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable

internal object OliveTileCardContent {
    val instance: @Composable () -> Unit = {
        BoxWithConstraints(
            content = OliveTileComposables.boxContent
        )
    }
}

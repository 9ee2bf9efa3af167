package app.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// recomposes the scan card tile with the captured arguments
class ScanEdrCardLambda(
    private val modifier: Modifier,
    private val onClick: () -> Unit,
) {

    /**
     * Draws the scan card tile
     */
    @Composable
    operator fun invoke() {
        // Modifier and click handler are fixed when the instance is built; a new instance is
        // needed to change either.
        HomeTileComposables.homeTileScanEdrCard(
            modifier = modifier,
            onClick = onClick,
        )
    }
}

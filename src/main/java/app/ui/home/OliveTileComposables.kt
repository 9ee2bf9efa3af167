/*
 * Exposes the Olive tile's two content lambdas from one place; the card content reads boxContent
 * through this object when it composes.
 */
package app.ui.home

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable

internal object OliveTileComposables {
    val boxContent: @Composable BoxWithConstraintsScope.() -> Unit = OliveTileBoxContent.instance
    val cardContent: @Composable () -> Unit = OliveTileCardContent.instance
}

/*
 * Holds the styling values ShoppingListButton reads: dp sizes as plain Ints, shape, per-state
 * colours and optional icon padding.
 */
package app.boost.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import app.fonts.AppColors

/**
 * Accent colours apply when selected. The defaults swap Surface and Primary between the container
 * and the content.
 */
public data class ShoppingListButtonProperties(
    val minHeight: Int = 50,
    // Corner radius given in percent of the button size
    val shape: Shape = RoundedCornerShape(25),
    val borderWidth: Int = 2,
    val containerColor: Color = AppColors.Surface,
    val containerColorAccent: Color = AppColors.Primary,
    val contentColor: Color = AppColors.Primary,
    val contentColorAccent: Color = AppColors.Surface,
    val contentPadding: PaddingValues? = null
)

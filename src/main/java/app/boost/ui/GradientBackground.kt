/*
 * Draws a full-width strip whose height in dp equals the padding argument. The strip is filled
 * with a linear gradient from the given color, at the given alpha, to the fixed end color.
 */
package app.boost.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.fonts.AppColors

@Composable
fun GradientBackground(
    alpha: Float = 0.1f,
    padding: Float = 8f,
    color: Color = AppColors.GRADIENT_START
) {
    // copy(alpha) replaces the color's alpha, which is 0.1 by default.
    val gradientColors = listOf(color.copy(alpha), AppColors.GRADIENT_END)

    Box(
        Modifier
            .fillMaxWidth()
            .height(padding.dp)
            .background(Brush.linearGradient(gradientColors))
    )
}

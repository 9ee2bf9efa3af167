/*
 * Draws one horizontal line along the top edge of a draw scope, from x 0 to the full width; used
 * as a Canvas onDraw callback.
 */
package app.licenses

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.geometry.Offset

class DashedLineDrawer(
    val color: Color,
    val pathEffect: PathEffect
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // A stroke width of zero draws a hairline, one pixel thick at any scale.
        scope.drawLine(
            color = color,
            start = Offset(0F, 0F),
            end = Offset(scope.size.width, 0F),
            strokeWidth = 0F,
            pathEffect = pathEffect
        )
    }
}

/*
 * Draws a vertical line down the left edge of the receiver behind its content, using the radius as
 * the stroke width.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

class OutlineModifier(
    private val color: Color,
    private val radius: Dp
) {
    @Composable
    operator fun Modifier.invoke() = run {
        val density = LocalDensity.current
        // LocalDensity can only be read during composition, so the Dp value is converted here
        // instead of inside the draw block.
        val strokeWidth = with(density) { radius.toPx() }
        // Draws a vertical line along the left edge on the receiver's Modifier chain.
        this.drawBehind {
            // The stroke is centred on x=0, so only half its width falls inside the element; for
            // example, a 4px stroke shows 2px.
            drawLine(
                color = color,
                strokeWidth = strokeWidth,
                start = Offset.Zero,
                end = Offset(0f, size.height)
            )
        }
    }
}

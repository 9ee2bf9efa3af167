/*
 * Paints two filled rounded rectangles behind the content: the outer one covers the whole element,
 * and the inner one inset on top, so the outer colour shows as a border.
 */
package app.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.unit.Dp

fun Modifier.customOutline(
    outerColor: Color,
    innerColor: Color,
    horizontalInset: Dp,
    verticalInset: Dp,
    cornerRadius: Dp,
) = drawBehind {
    val inset = horizontalInset.toPx()
    // Inner corners shrink by the vertical inset, so a 12px radius with a 2px inset gives 10px.
    val innerRadius = cornerRadius.toPx() - verticalInset.toPx()
    drawRoundRect(
        color = outerColor,
        topLeft = Offset.Zero,
        size = size,
        cornerRadius = CornerRadius(cornerRadius.toPx()),
        style = Fill,
    )
    // Example: a 100x40px element with 4px horizontal and 2px vertical insets gives topLeft (4,2)
    // and size 94x36.
    drawRoundRect(
        color = innerColor,
        topLeft = Offset(inset, verticalInset.toPx()),
        size = Size(size.width - inset - verticalInset.toPx(), size.height - verticalInset.toPx() * 2f),
        cornerRadius = CornerRadius(x = innerRadius, y = innerRadius),
        style = Fill,
    )
}

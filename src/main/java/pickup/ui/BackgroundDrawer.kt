/*
 * Fills the whole draw area with the badge colour as a rectangle with 30 dp corners, passed to
 * drawBehind under the trolley count badge.
 */
package pickup.ui

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import app.fonts.AppColors

object BackgroundDrawer : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            val radius = 30.dp.toPx()
            drawRoundRect(
                color = AppColors.BadgeBackground, cornerRadius = CornerRadius(radius, radius)
            )
        }
    }
}

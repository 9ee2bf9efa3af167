/*
 * Rounded rectangle with separate x and y corner radii, both 0f by default.
 */
package balloon.overlay

data class BalloonOverlayRoundRect(
    val radiusX: Float = 0f,
    val radiusY: Float = 0f
) : BalloonOverlayShape()

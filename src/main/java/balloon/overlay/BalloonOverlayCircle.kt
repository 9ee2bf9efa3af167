/*
 * Circle overlay shape whose radius defaults to 0f.
 */
package balloon.overlay

data class BalloonOverlayCircle(
    val radius: Float = 0f
) : BalloonOverlayShape()

/*
 * Single shared rectangle shape that carries no size or radius.
 */
package balloon.overlay

object BalloonOverlayRectangle : BalloonOverlayShape()

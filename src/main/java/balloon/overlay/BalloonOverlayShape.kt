/*
 * Sealed base of the overlay shapes, so a when over them can be exhaustive.
 */
package balloon.overlay

sealed class BalloonOverlayShape

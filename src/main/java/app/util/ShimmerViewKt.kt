package app.util

import com.facebook.shimmer.ShimmerFrameLayout

/**
 * Starting acts only while the shimmer is hidden, and the animation starts only if it isn't
 * started and the drawable has a callback. Stopping acts only while the shimmer is visible.
 */
fun ShimmerFrameLayout.setShimmerActive(isActive: Boolean) {
    if (isActive) {
        if (!this.isShimmerVisible) {
            showShimmer(true)
        }
    } else if (!isActive && this.isShimmerVisible) {
        hideShimmer()
    }
}

/**
 * While active, keys other than 0 and 1 do nothing, and the visible flag is never set here.
 */
fun ShimmerFrameLayout.applyShimmerState(isActive: Boolean, key: Int) {
    if (isActive) {
        // 0 starts the drawable's animation, 1 stops it, other keys do nothing
        when (key) {
            0 -> startShimmer()
            1 -> stopShimmer()
        }
    } else if (!isActive) {
        if (this.isShimmerVisible) {
            hideShimmer()
        }
    }
}

/**
 * While active, stopShimmer() runs whatever the flag holds. While inactive, this acts like
 * setShimmerActive(false).
 */
fun ShimmerFrameLayout.forceStopShimmer(isActive: Boolean) {
    if (isActive) {
        stopShimmer()
    } else if (!isActive && this.isShimmerVisible) {
        hideShimmer()
    }
}

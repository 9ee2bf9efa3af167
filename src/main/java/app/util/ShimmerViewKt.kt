package app.util

import com.facebook.shimmer.ShimmerFrameLayout

/**
 * Starting acts only while c is false, and only if the animator exists, isn't started and the
 * drawable has a callback. Stopping acts only while c is true.
 */
fun ShimmerFrameLayout.setShimmerActive(isActive: Boolean) {
    if (isActive) {
        if (!this.c) {
            this.c = true
            val shimmerDrawable = this.b
            val shimmerAnimator = shimmerDrawable.e
            if (shimmerAnimator != null && !shimmerAnimator.isStarted() && shimmerDrawable.getCallback() != null) {
                shimmerDrawable.e.start()
            }
        }
    } else if (!isActive && this.c) {
        c()
        this.c = false
        invalidate()
    }
}

/**
 * While active, keys other than 0 and 1 do nothing, and c is never set here.
 */
fun ShimmerFrameLayout.applyShimmerState(isActive: Boolean, key: Int) {
    if (isActive) {
        // 0 starts the drawable's animator, 1 calls c(), other keys do nothing
        when (key) {
            0 -> {
                val shimmerDrawable = this.b
                val shimmerAnimator = shimmerDrawable.e
                if (shimmerAnimator != null && !shimmerAnimator.isStarted() && shimmerDrawable.getCallback() != null) {
                    shimmerDrawable.e.start()
                }
            }
            1 -> c()
        }
    } else if (!isActive) {
        if (this.c) {
            c()
            this.c = false
            invalidate()
        }
    }
}

/**
 * While active, c() runs whatever the flag holds. While inactive, this acts like
 * setShimmerActive(false).
 */
fun ShimmerFrameLayout.forceStopShimmer(isActive: Boolean) {
    if (isActive) {
        c()
    } else if (!isActive && this.c) {
        c()
        this.c = false
        invalidate()
    }
}

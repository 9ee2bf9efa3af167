/*
 * Immutable holder of the current and previous page indexes plus orientation, whose toString lists
 * all three fields.
 */
package pager

import androidx.compose.foundation.gestures.Orientation

class PagerInfo(val currentPage: Int, val previousPage: Int, val orientation: Orientation) {
    override fun toString(): String {
        return "PagerInfo{currentPage=" + this.currentPage + ", previousPage=" + this.previousPage + ", orientation=" + this.orientation + "}"
    }
}

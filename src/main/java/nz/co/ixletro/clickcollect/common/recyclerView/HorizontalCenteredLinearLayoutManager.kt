/*
 * A LinearLayoutManager built with no context whose left padding and right padding both always
 * come out as zero.
 */
package nz.co.ixletro.clickcollect.common.recyclerView

import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.math.roundToInt

class HorizontalCenteredLinearLayoutManager protected constructor() : LinearLayoutManager(null) {

    override fun getPaddingLeft(): Int {
        // Subtracting halfSize from itself gives 0 whatever halfSize holds, so the left padding
        // returned is always 0.
        val halfSize = 0 / 2.0f
        return (halfSize - halfSize).roundToInt()
    }

    override fun getPaddingRight(): Int {
        // The right padding mirrors the left, so it is also 0.
        return paddingLeft
    }
}

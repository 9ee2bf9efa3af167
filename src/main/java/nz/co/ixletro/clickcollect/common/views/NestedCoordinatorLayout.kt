/*
 * Every nested-scroll callback from a descendant is handled first by CoordinatorLayout, and then
 * passed to this view's own nested-scrolling parent through a NestedScrollingChildHelper. The
 * amounts consumed by both are added together, and fling and start results are OR'ed. Start and
 * stop calls are mirrored upward, which sets up the parent chain before scroll deltas are sent.
 * Both the untyped and the typed callback overloads are overridden, and the untyped path uses type
 * 0 (touch).
 */
package nz.co.ixletro.clickcollect.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.coordinatorlayout.R
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper

// CoordinatorLayout that also acts as a nested scrolling child, passing nested scroll events on to its own parent
class NestedCoordinatorLayout
@JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = R.attr.coordinatorLayoutStyle
): CoordinatorLayout(ctx, attrs, defStyleAttr), NestedScrollingChild {

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean =
        nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed)

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean =
        nestedHelper.dispatchNestedPreFling(velocityX, velocityY)

    // Type 0 is ViewCompat.TYPE_TOUCH, so this untyped method works only with the touch-type
    // parent.
    override fun dispatchNestedPreScroll(
        dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?
    ): Boolean = nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, 0)

    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ): Boolean = nestedHelper.dispatchNestedScroll(
        dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, 0)

    // Only a parent that accepted a touch-type scroll is reported here.
    override fun hasNestedScrollingParent(): Boolean = nestedHelper.hasNestedScrollingParent(0)

    override fun isNestedScrollingEnabled(): Boolean = nestedHelper.isNestedScrollingEnabled

    override fun onNestedFling(
        target: View, velocityX: Float, velocityY: Float, consumed: Boolean
    ): Boolean {
        val superResult = super.onNestedFling(target, velocityX, velocityY, consumed)
        // super runs first so the layout's behaviors always see the fling, and true is returned if
        // either side consumed it.
        return nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed) || superResult
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        val superResult = super.onNestedPreFling(target, velocityX, velocityY)
        return nestedHelper.dispatchNestedPreFling(velocityX, velocityY) || superResult
    }

    // Totals are summed: if behaviors consume dy 30 and the parent consumes 50, consumed[1]
    // becomes 80.
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        val superConsumed = intArrayOf(0, 0)
        super.onNestedPreScroll(target, dx, dy, superConsumed, type)
        val dispatchConsumed = intArrayOf(0, 0)
        dispatchNestedPreScroll(dx, dy, dispatchConsumed, null)
        consumed[0] = superConsumed[0] + dispatchConsumed[0]
        consumed[1] = superConsumed[1] + dispatchConsumed[1]
    }

    override fun onNestedScroll(
        target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int,
        type: Int
    ) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)

        // Forwards the scroll type and passes no consumed array.
        nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null, type, null)
    }

    override fun onStartNestedScroll(
        child: View, target: View, axes: Int, type: Int
    ): Boolean {
        val superResult = super.onStartNestedScroll(child, target, axes, type)
        // The scroll is accepted when either the behaviors or an outer parent want it, so both get
        // later events.
        return nestedHelper.startNestedScroll(axes, type) || superResult
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        super.onStopNestedScroll(target, type)
        // The outer parent is stopped after the layout's own behaviors have finished.
        nestedHelper.stopNestedScroll(type)
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        nestedHelper.setNestedScrollingEnabled(enabled)
    }

    override fun startNestedScroll(axes: Int): Boolean = nestedHelper.startNestedScroll(axes, 0)

    override fun stopNestedScroll() = nestedHelper.stopNestedScroll(0)


    // The untyped overloads route through this class's touch-type dispatch methods.
    override fun onNestedScroll(
        target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int
    ) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed)

        dispatchNestedScroll(
            dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null
        )
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int): Boolean {
        val superResult = super.onStartNestedScroll(child, target, axes)
        return startNestedScroll(axes) || superResult
    }

    override fun onStopNestedScroll(target: View) {
        super.onStopNestedScroll(target)
        stopNestedScroll()
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        val superConsumed = intArrayOf(0, 0)
        super.onNestedPreScroll(target, dx, dy, superConsumed)
        val dispatchConsumed = intArrayOf(0, 0)
        dispatchNestedPreScroll(dx, dy, dispatchConsumed, null)
        consumed[0] = superConsumed[0] + dispatchConsumed[0]
        consumed[1] = superConsumed[1] + dispatchConsumed[1]
    }

    // Property initializers and init blocks run in declaration order, so this helper exists before
    // the init block below uses it.
    private val nestedHelper = NestedScrollingChildHelper(this)

    init {
        // The helper's dispatch and start methods do nothing while nested scrolling is disabled,
        // so this must be on for forwarding to work.
        setNestedScrollingEnabled(true)
    }
}

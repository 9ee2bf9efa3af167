/*
 * A WebView that offers vertical drags to a nested-scrolling parent before and after scrolling
 * itself. Every nested-scrolling call is delegated to a NestedScrollingChildHelper with touch type
 * 0. onTouchEvent copies each event and shifts it by the parent-caused offset gathered so far. It
 * lets the parent pre-consume the drag, lets WebView scroll, then offers the rest to the parent.
 * lastMotionY and nestedYOffset carry state between events of one gesture.
 */
package nz.co.ixletro.clickcollect.main.mailer

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat

/**
 * [WebView] that takes part in nested scrolling, so that a scrolling parent
 * around it scrolls along while it is touched.
 */

class NestedWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = android.R.attr.webViewStyle) : WebView(context, attrs, defStyleAttr), NestedScrollingChild {

    /**
     * Y of the previous event, corrected for shifts of this view; differences with it give deltaY.
     */
    private var lastMotionY: Int = 0

    /**
     * Reused out-parameters: scrollOffset receives how far this view moved in the window, and
     * scrollConsumed how much the parent took; index 1 is the Y axis.
     */
    private val scrollOffset = IntArray(2)
    private val scrollConsumed = IntArray(2)

    /**
     * Sum of the window shifts during the current gesture, added to each event so WebView sees
     * steady coordinates.
     */
    private var nestedYOffset: Int = 0

    /**
     * Enabled at construction, so nested scrolling works without calling
     * setNestedScrollingEnabled.
     */
    private val nestedScrollHelper = NestedScrollingChildHelper(this).apply {
        setNestedScrollingEnabled(true)
    }

    override fun hasNestedScrollingParent(): Boolean {
        // Type 0 is ViewCompat.TYPE_TOUCH, which every helper call in this class uses.
        return nestedScrollHelper.hasNestedScrollingParent((0))
    }

    override fun isNestedScrollingEnabled() = nestedScrollHelper.isNestedScrollingEnabled

    override fun startNestedScroll(axes: Int): Boolean = nestedScrollHelper.startNestedScroll(axes, 0)

    override fun stopNestedScroll() = nestedScrollHelper.stopNestedScroll(0)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        var returnValue = false

        // The method works on a copy, so the offsets applied below leave the caller's event
        // unchanged.
        val event = MotionEvent.obtain(ev)
        val action = event.actionMasked

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // The reset happens before the offset below, so a new gesture starts unshifted.
                nestedYOffset = 0
            }
        }

        // Y is read before the offset, so lastMotionY and deltaY compare unshifted positions.
        var eventY = event.y.toInt()
        event.offsetLocation(0f, nestedYOffset.toFloat())

        when (action) {
            MotionEvent.ACTION_MOVE -> {
                // The value is positive when the finger moves up: a last Y of 500 and a current Y
                // of 470 give 30.
                var deltaY = lastMotionY - eventY
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    // If the parent took 10 of those 30, then 20 remain. lastMotionY is moved by
                    // the view's own shift so the next delta ignores that movement.
                    deltaY -= scrollConsumed[1]
                    lastMotionY = eventY - scrollOffset[1]
                    event.offsetLocation(0f, -scrollOffset[1].toFloat())
                    nestedYOffset += scrollOffset[1]
                }
                returnValue = super.onTouchEvent(event)

                // The leftover deltaY is passed as unconsumed so the parent can scroll by what the
                // WebView did not take.
                if (dispatchNestedScroll(0, scrollOffset[1], 0, deltaY, scrollOffset)) {
                    event.offsetLocation(0f, scrollOffset[1].toFloat())
                    nestedYOffset += scrollOffset[1]
                    lastMotionY -= scrollOffset[1]
                }
            }
            MotionEvent.ACTION_DOWN -> {
                returnValue = super.onTouchEvent(event)
                lastMotionY = eventY
                // This starts a vertical nested scroll so that later moves find a parent to
                // dispatch to.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                returnValue = super.onTouchEvent(event)
                stopNestedScroll()
            }
        }

        // Actions not matched above, such as a second pointer going down, return false without
        // reaching WebView.
        return returnValue
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) = nestedScrollHelper.setNestedScrollingEnabled(enabled)

    /**
     * These fling methods forward straight to the helper.
     */
    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean =
        nestedScrollHelper.dispatchNestedPreFling(velocityX, velocityY)

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean =
        nestedScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed)

    override fun dispatchNestedPreScroll(
        dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?
    ): Boolean = nestedScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, 0)

    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?): Boolean =
        nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, 0)
}

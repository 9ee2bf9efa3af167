/*
 * Consumes every multi-pointer event by returning true. For one pointer, move, up and cancel
 * events are given the x of the last down, so a down at 40 followed by a move at 55 arrives at 40.
 * Returning false then lets the view handle the event as usual.
 */
package app.ui.helpers

import android.view.MotionEvent
import android.view.View

class PointerFixTouchListener : View.OnTouchListener {

    private var downX: Float = 0f

    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        return if (event.pointerCount > 1) true else {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> downX = event.x
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> event
                    .setLocation(downX, event.y)
            }
            false
        }
    }

}

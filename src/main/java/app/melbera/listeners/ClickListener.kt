package app.melbera.listeners

import android.view.View

/**
 * The click callback that data binding generates for a layout's click expressions: each view's
 * click reaches its binding with the source id that the binding gave the listener.
 */
class ClickListener(val handler: ClickHandler, val sourceId: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        handler.onClick(sourceId)
    }

    interface ClickHandler {
        fun onClick(sourceId: Int)
    }
}

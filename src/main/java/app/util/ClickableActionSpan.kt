package app.util

import android.text.style.ClickableSpan
import android.view.View

/**
 * A link span in a text that runs the given action when tapped.
 */
class ClickableActionSpan(private val action: () -> Unit) : ClickableSpan() {

    override fun onClick(widget: View) {
        action()
    }
}

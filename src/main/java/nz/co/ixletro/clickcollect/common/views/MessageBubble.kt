/*
 * Bubble view that inflates its own layout into itself and starts with its message from the first
 * attribute of the TextLabels styleable; setMessage replaces that text later.
 */
package nz.co.ixletro.clickcollect.common.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.view.View
import android.widget.TextView
import nz.co.ixletro.android.pickup.R

class MessageBubble(
    context: Context, attrs: AttributeSet
) : FrameLayout(context, attrs) {

    val textViewMessage: TextView

    init {
        inflate(context, R.layout.view_message_bubble, this)

        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.TextLabels, 0, 0
        )
        val messageBubbleText = try {
            // A missing attribute becomes an empty string, and the finally block recycles the
            // array even if reading throws.
            typedArray.getText(0) ?: ""
        } finally {
            typedArray.recycle()
        }

        textViewMessage = findViewById<View>(R.id.text_view_message) as TextView
        textViewMessage.text = messageBubbleText
    }

    fun setMessage(text: String) {
        textViewMessage.text = text
    }
}

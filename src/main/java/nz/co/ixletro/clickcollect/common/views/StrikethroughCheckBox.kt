/*
 * Shows a horizontal row with a checkbox followed by a text label. Checking the box strikes
 * through the label and turns it grey. Unchecking clears the strike-through and restores the dark
 * colour. Both children are built from the same attribute set. Every state change passes through
 * the inner checkbox's setChecked, whether it comes from a user tap or from the outer setChecked.
 * After most changes, an accessibility event is posted on the row.
 */
package nz.co.ixletro.clickcollect.common.views

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import nz.co.ixletro.android.pickup.R

class StrikethroughCheckBox @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = DEFAULT_STYLE
) : LinearLayout(context, attrs, defStyleAttr, 0) {

    /**
     * The label must be created before checkBox, because StrikeCheckBox.setChecked reads textView
     * and the checkbox's own constructor may already call setChecked.
     */
    val textView = AppCompatTextView(context, attrs, defStyleAttr).apply {
        setTextAppearance(context, R.style.TypeListStyle)
        setPadding(context.resources.getDimensionPixelSize(R.dimen.spacing_8dp), 0, 0, 0)
    }

    val checkBox = StrikeCheckBox(context, attrs)

    var text: CharSequence?
        get() = textView.text
        set(value) {
            textView.apply {
                text = value
                // The layout params are replaced every time the text is set, so the label always
                // fills the remaining width and wraps its height.
                layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            }
        }

    init {
        addView(checkBox)
        // The values -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Adding the checkbox first places
        // it to the left of the label.
        addView(textView, ViewGroup.LayoutParams(-1, -2))
    }


    fun setChecked(isChecked: Boolean) {
        checkBox.setChecked(isChecked)
    }

    /**
     * An inner class, so that setChecked can restyle the enclosing row's textView.
     */
    inner class StrikeCheckBox(
        context: Context,
        attrs: AttributeSet?
    ) : AppCompatCheckBox(
        context,
        attrs,
        androidx.appcompat.R.attr.checkboxStyle
    ) {

        override fun setChecked(checked: Boolean) {
            super.setChecked(checked)
            textView.run {
                if (checked) {
                    // When the label is exactly "ExampleStudio", checking it only adds the
                    // strike-through: the colour is left unchanged and no accessibility event is
                    // sent.
                    if (text == "ExampleStudio") {
                        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    } else {
                        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        setTextColor(this@StrikethroughCheckBox.resources.getColor(R.color.grey_list_checked))
                        // Posting the event defers it until after the current change has finished,
                        // and sends it from the row rather than from the checkbox.
                        this@StrikethroughCheckBox.post {
                            this@StrikethroughCheckBox.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
                        }

                    }
                } else {
                    // This clears only the strike-through bit and leaves any other paint flags as
                    // they were.
                    paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    setTextColor(this@StrikethroughCheckBox.resources.getColor(R.color.dark))
                    this@StrikethroughCheckBox.post {
                        this@StrikethroughCheckBox.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }

}

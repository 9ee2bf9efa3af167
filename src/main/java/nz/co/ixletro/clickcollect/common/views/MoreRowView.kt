/*
 * A clickable, focusable menu row that inflates its layout, takes its label from the first
 * styleable attribute, and uses the theme's selectable background for touch feedback.
 */
package nz.co.ixletro.clickcollect.common.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import nz.co.ixletro.android.pickup.R
import app.resources.StyleableAttrs

class MoreRowView(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {

    var textView: TextView

    init {
        inflate(context, R.layout.item_more_menu_row, this)
        textView = findViewById<View>(R.id.text_view_menu_row) as TextView
        val typedArray = context.obtainStyledAttributes(attributeSet, StyleableAttrs.MORE_ROW_VIEW)

        val label: String? = typedArray.getString(0)
        textView.text = label

        val typedValue = TypedValue()
        // Passing true resolves references, so resourceId holds the drawable's resource id.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
        setBackgroundResource(typedValue.resourceId)

        isClickable = true
        isFocusable = true

        typedArray.recycle()
    }

    /**
     * Replaces the label that was set from XML.
     */
    fun setText(text: String) {
        textView.text = text
    }
}

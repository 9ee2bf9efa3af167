/*
 * Toggles bold: bold keeps the current typeface family, while unbold resets to the default
 * typeface.
 */
package app.util

import android.graphics.Typeface
import com.google.android.material.textview.MaterialTextView

fun MaterialTextView.setBoldText(boldText: Boolean) {
    if (boldText) {
        setTypeface(this.typeface, Typeface.BOLD)
    } else {
        setTypeface(null, Typeface.NORMAL)
    }
}

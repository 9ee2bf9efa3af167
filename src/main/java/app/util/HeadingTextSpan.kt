/*
 * Text appearance span whose draw-state update only hands off to the parent class.
 */
package app.util

import android.text.TextPaint
import android.text.style.TextAppearanceSpan

class HeadingTextSpan protected constructor() : TextAppearanceSpan(
    null
) {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
    }
}

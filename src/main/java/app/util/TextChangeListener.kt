/*
 * Adapts a TextWatcher to one lambda that gets the whole text after each edit.
 */
package app.util

import android.text.Editable
import android.text.TextWatcher

class TextChangeListener(private val onChange: (String) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // No-op
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // No-op
    }

    override fun afterTextChanged(s: Editable?) {
        // A null Editable gives the string null, not an empty string.
        val newText = s.toString()
        onChange(newText)
    }
}

/*
 * Notifies a data binding inverse listener on every text edit, so a two-way bound property can
 * read the new value; the before and after callbacks do nothing.
 */
package app.ui.dialog

import android.text.Editable
import android.text.TextWatcher
import androidx.databinding.InverseBindingListener

class TextChangeWatcher(private val changeHandler: InverseBindingListener) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        // no op
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // no op
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        changeHandler.onChange()
    }
}

/*
 * Handles the keyboard Done action for a list item input: it returns true for Done and false for
 * any other action.
 */
package app.ui.dialog

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import nz.co.ixletro.clickcollect.common.views.ListItemInputView

class ListItemEditorActionListener(
    private val listItemInput: ListItemInputView,
) : TextView.OnEditorActionListener {

    override fun onEditorAction(currentValue: TextView, index: Int, event: KeyEvent?): Boolean {
        var result = false
        when (index) {
            EditorInfo.IME_ACTION_DONE -> {
                result = true
                // Submitting, collapsing, hiding notes and refocusing the input run only while the
                // binding has a handler, but the Done event is consumed either way.
                if (listItemInput.binding.handler != null) {
                    listItemInput.onSubmit?.invoke()
                    listItemInput.isExpanded = false
                    listItemInput.updateNotesVisibility(false)
                    listItemInput.binding.itemListInput.requestFocus()
                }
            }
        }
        return result
    }
}

/*
 * Passes the field's current text to the search view's callback when the keyboard Search action
 * fires; any other action returns false so it is not consumed.
 */
package app.ui.dialog

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import nz.co.ixletro.clickcollect.common.views.SearchView

class SearchEditorActionListener(
    private val searchView: SearchView,
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, which: Int, event: KeyEvent?): Boolean {
        var handled = false
        if (which == EditorInfo.IME_ACTION_SEARCH) {
            searchView.searchCallback.invoke(v.text.toString())
            handled = true
        }
        return handled
    }
}

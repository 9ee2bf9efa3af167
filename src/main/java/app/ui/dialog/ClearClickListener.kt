/*
 * Clears the search input when its clear button is tapped, handing the binding, view and context
 * to SearchView.clearSearch.
 */
package app.ui.dialog

import android.content.Context
import android.view.View
import app.binding.SearchInputBaseBinding
import nz.co.ixletro.clickcollect.common.views.SearchView

class ClearClickListener(
    private val binding: SearchInputBaseBinding,
    private val searchView: SearchView,
    private val context: Context,
) : View.OnClickListener {

    override fun onClick(view: View) {
        SearchView.clearSearch(binding, searchView, context)
    }
}

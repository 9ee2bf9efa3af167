/*
 * On click, dispatches the sort effect through the fragment's view model, ignoring which view was
 * clicked.
 */
package listactions

import android.view.View
import nz.co.ixletro.clickcollect.main.list.ListEffect
import nz.co.ixletro.clickcollect.main.list.ListFragment

class ListSortClickListener(private val owner: ListFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.viewModel.dispatch(ListEffect.SortAction)
    }
}

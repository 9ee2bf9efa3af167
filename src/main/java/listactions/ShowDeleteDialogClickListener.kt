/*
 * On click, logs an edit-list analytics event and asks the view model to show the edit-list bottom
 * sheet.
 */
package listactions

import android.view.View
import app.analytics.shoppinglist.EditListEvent
import nz.co.ixletro.clickcollect.main.list.ListFragment
import nz.co.ixletro.clickcollect.main.list.ListEffect.ShowEditListBottomSheet

class ShowDeleteDialogClickListener(private val owner: ListFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = owner.viewModel
        viewModel.service.trackEvent(EditListEvent())
        // The flag is true only when at least one item is checked; zero checked items gives false.
        viewModel.dispatch(ShowEditListBottomSheet(viewModel.getState().numCheckedItems > 0))
    }
}

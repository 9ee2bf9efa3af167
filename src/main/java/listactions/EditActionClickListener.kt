/*
 * Forwards a click on the list header's edit control to the holder's listener as a
 * ListCommandDismiss edit action, ignoring the clicked view.
 */
package listactions

import android.view.View
import nz.co.ixletro.clickcollect.main.list.ListCommand
import nz.co.ixletro.clickcollect.main.list.ListHeaderViewHolder

class EditActionClickListener(private val owner: ListHeaderViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.listener.onEditAction(ListCommand.ListCommandDismiss)
    }
}

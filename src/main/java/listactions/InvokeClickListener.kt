/*
 * Runs the button holder's action function on click, ignoring which view was clicked.
 */
package listactions

import android.view.View
import nz.co.ixletro.clickcollect.main.list.ListButtonViewHolder

class InvokeClickListener(private val owner: ListButtonViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.action.invoke()
    }
}

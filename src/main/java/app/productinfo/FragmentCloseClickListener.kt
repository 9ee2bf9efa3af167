/*
 * Closes the hosting activity on click, but first lets the current fragment run onTabsUpdated when
 * it is a BaseTopBarFragment.
 */
package app.productinfo

import android.view.View
import app.mainscreen.callbacks.BaseTopBarFragment
import nz.co.ixletro.clickcollect.main.productinfo.SimpleFragmentActivity

class FragmentCloseClickListener(
    val activity: SimpleFragmentActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        (activity.currentFragment as? BaseTopBarFragment)?.onTabsUpdated()
        activity.finish()
    }

}

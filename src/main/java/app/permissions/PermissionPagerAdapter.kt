package app.permissions

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import nz.co.ixletro.clickcollect.common.views.permissions.data.AppFeaturePermission

class PermissionPagerAdapter(fm: FragmentActivity) : FragmentStateAdapter(fm) {

    var onPermissionSelected: ((AppFeaturePermission) -> Unit)? = null
    val items = arrayListOf<AppFeaturePermission>()

    /**
     * Page count follows items, so after changing the list the adapter must be notified.
     */
    override fun getItemCount(): Int {
        return items.size
    }
}

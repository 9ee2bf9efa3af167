/*
 * Supplies a ViewPager2 with one fragment page per AppFeaturePermission in items. The page count
 * is read straight from items.size, so code that changes the list must notify the adapter itself
 * before the pager rebuilds its pages.
 */
package app.permissions

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import nz.co.ixletro.clickcollect.common.views.permissions.data.AppFeaturePermission

class PermissionPagerAdapter(fm: FragmentActivity) : FragmentStateAdapter(fm) {

    var onPermissionSelected: ((AppFeaturePermission?) -> Unit)? = null
    val items = arrayListOf<AppFeaturePermission>()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * One page per permission: the page shows it from its "config.data" argument and reports its
     * selection through onPermissionSelected.
     */
    override fun createFragment(position: Int): Fragment =
        app.permission.PermissionFragment().apply {
            // Each page receives the permission at its own position under "config.data"; the
            // position must be a valid index into items.
            arguments = bundleOf("config.data" to items[position])
            onPermissionSelected = AdapterContentChangedReference(this@PermissionPagerAdapter)
        }
}

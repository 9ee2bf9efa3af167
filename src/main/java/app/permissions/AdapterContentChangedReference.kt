/*
 * Forwards a selected permission, possibly null, to the adapter's onPermissionSelected callback,
 * doing nothing while it is unset.
 */
package app.permissions

import nz.co.ixletro.clickcollect.common.views.permissions.data.AppFeaturePermission

class AdapterContentChangedReference(private val receiver: PermissionPagerAdapter):(AppFeaturePermission?)->Unit {
    override fun invoke(permission: AppFeaturePermission?) {
        receiver.onPermissionSelected?.invoke(permission)
    }

}

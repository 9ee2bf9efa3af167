/*
 * Updates the permission fragment's page when a permission is selected: the button and hint texts,
 * the progress dot position, and the click handlers that request that permission or open app
 * settings.
 */
package app.permissions

import nz.co.ixletro.clickcollect.common.views.permissions.data.AppFeaturePermission

class ContentChangedReference(private val receiver: PermissionFragment):(AppFeaturePermission?)->Unit {
    override fun invoke(permission: AppFeaturePermission?) {
        // A null selection leaves the previous texts and listeners in place.
        if (permission != null) {
            receiver.binding.okButton.text = receiver.getString(permission.btnOkText)
            receiver.binding.locationHint.text = receiver.getString(permission.permissionLocationText)
            // indexOf gives -1 when the permission is not among the fragment's requested
            // arguments.
            receiver.binding.progressView.progressIndex = receiver.getRequestedPermissions().indexOf(permission)
            receiver.binding.okButton.setOnClickListener { PermissionFragment.requestPermissions(receiver, permission) }
            receiver.binding.goToSettingsButton.setOnClickListener { PermissionFragment.openAppSettings(receiver) }
        }
    }
}

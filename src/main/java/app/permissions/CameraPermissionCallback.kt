/*
 * Activity-result callback for a camera permission request that tells the supplied callback,
 * through handlePermissionResult, whether the returned result marks CAMERA as granted.
 */
package app.permissions

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import nz.co.ixletro.clickcollect.common.views.permissions.data.AppFeaturePermission

class CameraPermissionCallback(private val callback: (Boolean) -> Unit) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) = handlePermissionResult(AppFeaturePermission.CAMERA, result, callback)
}

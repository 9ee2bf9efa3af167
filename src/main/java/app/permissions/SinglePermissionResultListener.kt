package app.permissions

import androidx.activity.result.ActivityResultCallback

/** Receives the result of a single permission request and records it when the permission was granted. */
class SinglePermissionResultListener(private val fragment: PermissionFragment) :
    ActivityResultCallback<Boolean> {

    /**
     * A denial is dropped, so this listener neither records it nor moves the pager; a non-Single
     * state also records nothing.
     */
    override fun onActivityResult(result: Boolean) {
        if (result){
            val permissionState = fragment.permissionState as? PermissionFragment.PermissionState.Single ?: return
            fragment.onPermissionResult(permissionState.permission, result)

        }
    }

}

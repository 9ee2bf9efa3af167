package app.permissions

import androidx.activity.result.ActivityResultCallback

/** Receives the results of a request for multiple permissions and records each of them. */
class MultiPermissionResultListener(private val fragment: PermissionFragment) :
    ActivityResultCallback<Map<String, Boolean>> {
    /**
     * Entries for one AppFeaturePermission overwrite each other; the last one iterated decides its
     * stored result.
     */
    override fun onActivityResult(result: Map<String, Boolean>) {
        result.forEach { entry ->
            fragment.onPermissionResult(entry.key, entry.value)
        }
    }
}

/*
 * Launches the permissions screen and reads its result. createRequestIntent puts a fragment key
 * and a one-item permission list into the extras for SimpleFragmentActivity.
 * handlePermissionResult later reads the parallel permission and result lists that the fragment
 * returns, and reports whether one permission was granted.
 */
package app.permissions

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import java.io.Serializable
import nz.co.ixletro.clickcollect.common.views.permissions.data.AppFeaturePermission
import nz.co.ixletro.clickcollect.main.productinfo.SimpleFragmentActivity

/**
 * Builds an intent that opens [SimpleFragmentActivity] with the permissions fragment for [permission].
 *
 * @param activity [Activity] context.
 */
fun createRequestIntent(activity: Activity, permission: AppFeaturePermission): Intent {
    val permissionsList = mutableListOf(permission)
    val intent = Intent(activity, SimpleFragmentActivity::class.java)
    // mutableListOf gives an ArrayList, which is Serializable but not Parcelable, so it is stored
    // by the Serializable branch below.
    val extras = mapOf(
        "EXTRA_FRAGMENT" to "app_permissions_fragment",
        "requested_permissions" to permissionsList
    )
    val bundle = Bundle()
    for ((key, value) in extras) {
        // The first matching branch wins, so a String is stored with putCharSequence, and a value
        // matching no branch throws IllegalArgumentException.
        when (value) {
            is IBinder -> bundle.putBinder(key, value)
            is Bundle -> bundle.putBundle(key, value)
            is Byte -> bundle.putByte(key, value)
            is ByteArray -> bundle.putByteArray(key, value)
            is Char -> bundle.putChar(key, value)
            is CharArray -> bundle.putCharArray(key, value)
            is CharSequence -> bundle.putCharSequence(key, value)
            is Float -> bundle.putFloat(key, value)
            is FloatArray -> bundle.putFloatArray(key, value)
            is Parcelable -> bundle.putParcelable(key, value)
            is Serializable -> bundle.putSerializable(key, value)
            is Short -> bundle.putShort(key, value)
            is ShortArray -> bundle.putShortArray(key, value)
            else -> throw IllegalArgumentException("$value is of a type that is not currently supported")
        }
    }
    intent.putExtras(bundle)
    return intent
}

/**
 * Reads the result returned by the permissions fragment and invokes [callback] with whether
 * [permission] was granted (result value 1).
 *
 * @param permission [AppFeaturePermission] whose result is looked up.
 * @param result [ActivityResult] containing grant results.
 * @param callback Function invoked with the request outcome.
 */
fun handlePermissionResult(
    permission: AppFeaturePermission,
    result: ActivityResult,
    callback: (Boolean) -> Unit
) {
    // Any result code other than RESULT_OK, such as a cancelled activity, counts as not granted.
    val isGranted: Boolean = if (result.resultCode == Activity.RESULT_OK) {
        val data = result.data?.extras

        val requestedPermissionResults = data?.getIntegerArrayList("args_permissions_granted_result")
        val requestedPermissions: ArrayList<AppFeaturePermission>? = if (data != null) {
            if (Build.VERSION.SDK_INT >= 33) {
                // On API 33 and later, a missing list throws here, while the older call below
                // returns null.
                data.getParcelableArrayList("args_permissions", AppFeaturePermission::class.java)!!
            } else {
                data.getParcelableArrayList<AppFeaturePermission>("args_permissions")
            }
        } else {
            null
        }

        // The lists are paired by position, and zip stops at the shorter one: three permissions
        // with two results keep only the first two pairs.
        val resultMap = if (requestedPermissions != null && requestedPermissionResults != null) {
            requestedPermissions.zip(requestedPermissionResults).toMap()
        } else {
            null
        }

        // Results use the fragment's encoding, where 1 means granted, 0 denied and -1 no result.
        // Only 1 counts as granted, and an absent permission gives false.
        val grantResult = resultMap?.filter { it.key == permission }
        val isCameraPermissionGranted = grantResult?.values?.firstOrNull() == 1
        isCameraPermissionGranted
    } else {
        false
    }

    callback(isGranted)
}

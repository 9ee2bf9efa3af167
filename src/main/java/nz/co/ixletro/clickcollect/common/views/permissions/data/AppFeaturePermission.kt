package nz.co.ixletro.clickcollect.common.views.permissions.data

import android.Manifest
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import nz.co.ixletro.android.pickup.R

/**
 * A feature of the app that needs system permissions: the permissions requested for it
 * (permissionArray, empty where the API level needs none) and the texts of its page in the
 * permissions screen.
 */
@Parcelize
enum class AppFeaturePermission(
    val permissionArray: Array<String>,
    val permissionTitle: Int,
    val permissionText: Int,
    val permissionLocationText: Int,
    val btnOkText: Int,
) : Parcelable {
    CAMERA(
        arrayOf(Manifest.permission.CAMERA),
        R.string.permission_camera_title,
        R.string.permission_camera_text,
        R.string.permission_camera_location_text,
        R.string.permission_allow,
    ),
    NOTIFICATIONS(
        if (android.os.Build.VERSION.SDK_INT >= 33) arrayOf(Manifest.permission.POST_NOTIFICATIONS) else emptyArray(),
        R.string.permission_notifications_title,
        R.string.permission_notifications_text,
        R.string.permission_notifications_location_text,
        R.string.permission_allow,
    ),
    STORE_LOCATION(
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
        R.string.permission_location_title,
        R.string.permission_location_text,
        R.string.permission_location_location_text,
        R.string.permission_allow,
    ),
}

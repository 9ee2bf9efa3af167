package app.permissions

import android.os.Bundle
import androidx.annotation.RequiresApi
import nz.co.ixletro.clickcollect.common.views.permissions.data.AppFeaturePermission

/**
 * The class-typed list getter, which exists only from API 33.
 */
object ParcelableListCompat {

    @RequiresApi(33)
    fun getRequestedPermissions(extras: Bundle): ArrayList<AppFeaturePermission>? =
        extras.getParcelableArrayList("requested_permissions", AppFeaturePermission::class.java)
}

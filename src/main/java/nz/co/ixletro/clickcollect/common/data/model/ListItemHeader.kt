/*
 * Parcelable header data: an id, a name and two flags, defaulting to empty or false.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ListItemHeader(
    var id: String = "",
    var name: String = "",
    var uncategorised: Boolean = false,
    var isCheckedItems: Boolean = false
) : Parcelable

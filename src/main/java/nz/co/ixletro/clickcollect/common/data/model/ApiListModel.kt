/*
 * Carries a list's id, version and entries in Gson JSON form, parcelable between Android
 * components.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ApiListModel(
    @SerializedName("id")
    val id: String?,
    @SerializedName("items")
    val items: List<ApiListItem>,
    @SerializedName("version")
    val version: String?
) : Parcelable {

    /**
     * Kept rows convert via toApiListItem, which sets each id to null, and version stays null;
     * rows "milk", " ", "eggs" give two items.
     */
    constructor(list: List<ListItem>, id: String?) : this(
        id = id,
        items = list.filter { it.name.isNotBlank() } // Filtering out empty/blank items/cells
            .map { it.toApiListItem() },
        version = null
    )

}

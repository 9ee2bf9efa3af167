/*
 * Gson request body holding an optional site_id and a list of UnlocatedItem entries under the
 * items key.
 */
package nz.co.ixletro.clickcollect.common.data.model.requests

import com.google.gson.annotations.SerializedName
import nz.co.ixletro.clickcollect.common.data.model.UnlocatedItem

data class ItemLocationsRequest(
    @SerializedName("site_id") val siteId: String?,
    @SerializedName("items") val items: List<UnlocatedItem>,
)

package nz.co.ixletro.clickcollect.common.data.model

import com.google.gson.annotations.SerializedName

/**
 * Where the items of an item-locations request sit in the store, location by location.
 */
data class ItemLocationsResponse(
    @SerializedName("locations") val locations: List<ItemLocation>,
)

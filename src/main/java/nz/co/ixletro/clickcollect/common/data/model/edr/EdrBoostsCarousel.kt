/*
 * Gson model for a boost carousel; boostCount comes from JSON as given and is not computed from
 * the size of boosts.
 */
package nz.co.ixletro.clickcollect.common.data.model.edr

import com.google.gson.annotations.SerializedName

data class EdrBoostsCarousel(
    @SerializedName("hasBoosts")
    val hasBoosts: Boolean,
    @SerializedName("boostCount")
    val boostCount: Int,
    @SerializedName("boosts")
    val boosts: List<EdrBoostSingle>
)

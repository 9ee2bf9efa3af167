/*
 * Gson model that splits boosts into product offers and other offers, each group carrying its own
 * flags and boost list.
 */
package nz.co.ixletro.clickcollect.common.data.model.edr

import com.google.gson.annotations.SerializedName

data class EdrBoosts(
    @SerializedName("isAllBoosted")
    val isAllBoosted: Boolean,
    @SerializedName("productOffers")
    val productOffers: ProductOffers,
    @SerializedName("otherOffers")
    val otherOffers: OtherOffers
) {

    /**
     * Here isAllBoosted is a var, so the flag can be updated in place after parsing, and hasBoosts
     * is read from JSON rather than derived from boosts.
     */
    data class OtherOffers(
        @SerializedName("isAllBoosted")
        var isAllBoosted: Boolean,
        @SerializedName("hasBoosts")
        val hasBoosts: Boolean,
        @SerializedName("boosts")
        val boosts: List<EdrBoostSingle>
    )

    /**
     * Unlike OtherOffers, this group also carries boostCount and refreshCount, both taken from
     * JSON as given.
     */
    data class ProductOffers(
        @SerializedName("isAllBoosted")
        var isAllBoosted: Boolean,
        @SerializedName("hasBoosts")
        val hasBoosts: Boolean,
        @SerializedName("boostCount")
        val boostCount: Int,
        @SerializedName("refreshCount")
        val refreshCount: Int,
        @SerializedName("boosts")
        val boosts: List<EdrBoostSingle>
    )
}

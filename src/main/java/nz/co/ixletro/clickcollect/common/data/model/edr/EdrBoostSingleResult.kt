/*
 * Gson model for the result of one boost; each property is filled from the JSON key named in its
 * SerializedName annotation, so renaming a property does not change the wire format.
 */
package nz.co.ixletro.clickcollect.common.data.model.edr

import com.google.gson.annotations.SerializedName

data class EdrBoostSingleResult(
    @SerializedName("isAllBoosted")
    val isAllBoosted: Boolean,
    @SerializedName("id")
    val id: String,
    @SerializedName("ctaLabel")
    val ctaLabel: String,
    @SerializedName("ctaRedirectUrl")
    val ctaRedirectUrl: String,
    @SerializedName("boostStatus")
    val boostStatus: String
)

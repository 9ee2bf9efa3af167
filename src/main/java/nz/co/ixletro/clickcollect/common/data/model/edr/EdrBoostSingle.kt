/*
 * Gson model of one boost offer, carrying heading and description texts, an image, terms, a
 * call-to-action label with its redirect URL, and status and type as raw strings.
 */
package nz.co.ixletro.clickcollect.common.data.model.edr

import com.google.gson.annotations.SerializedName

/**
 * endDate is read from the endDateUtc key and stays an unparsed string; rangeItems and totalLimit
 * are the only numeric fields, read as Int.
 */
data class EdrBoostSingle(
        @SerializedName("id") val id: String,
        @SerializedName("headingText") val headingText: String,
        @SerializedName("shortDescriptionText") val shortDescriptionText: String,
        @SerializedName("detailedDescriptionText") val detailedDescriptionText: String,
        @SerializedName("rangeItems") val rangeItems: Int,
        @SerializedName("totalLimit") val totalLimit: Int,
        @SerializedName("endDateUtc") val endDate: String,
        @SerializedName("imageUrl") val imageUrl: String,
        @SerializedName("termsAndConditions") val termsAndConditions: String,
        @SerializedName("ctaLabel") val ctaLabel: String,
        @SerializedName("ctaRedirectUrl") val ctaRedirectUrl: String,
        @SerializedName("boostStatus") val boostStatus: String,
        @SerializedName("boostType") val boostType: String
)

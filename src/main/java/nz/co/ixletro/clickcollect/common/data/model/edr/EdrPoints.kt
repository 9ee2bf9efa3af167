/*
 * Holds a loyalty points and voucher balance read from JSON, with each field bound by Gson to the
 * key given in its SerializedName annotation.
 */
package nz.co.ixletro.clickcollect.common.data.model.edr

import com.google.gson.annotations.SerializedName

/**
 * Counts are typed Int and the dollar amounts Float.
 */
data class EdrPoints(
    @SerializedName("pointsPerVoucher") val pointsPerVoucher: Int,
    @SerializedName("pointsUntilNextVoucher") val pointsUntilNextVoucher: Int,
    @SerializedName("pointsEarnedForVoucher") val pointsEarnedForVoucher: Int,
    @SerializedName("redeemablePoints") val redeemablePoints: Int,
    @SerializedName("redeemableVoucherCount") val redeemableVoucherCount: Int,
    @SerializedName("redeemablePointsAsVoucherDollars") val redeemablePointsAsVoucherDollars: Float,
    @SerializedName("dollarsPerVoucher") val dollarsPerVoucher: Float
)

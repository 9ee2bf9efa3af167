/*
 * Parcelable coupon promotion data where only barCode may be null, so coupons without one must be
 * handled.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CouponDetails(
    val promotionTag: String,
    val promotionID: String,
    val promotionDescription: String,
    val barCode: String?,
    val couponDescription: String) : Parcelable

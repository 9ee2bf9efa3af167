/*
 * Holds the points and voucher numbers shown for rewards. Every field defaults to zero or false,
 * so EdrPointsUi() is a blank state.
 */
package edr

data class EdrPointsUi(
	val totalPoints: Float = 0f,
	val pointsPerVoucher: Int = 0,
	val pointsUntilNextVoucher: Int = 0,
	val pointsEarnedForVoucher: Int = 0,
	val redeemablePoints: Int = 0,
	val redeemableVoucherCount: Int = 0,
	val redeemablePointsAsVoucherDollars: Float = 0f,
	val dollarsPerVoucher: Float = 0f,
	val showVoucherEarnedBottomSheet: Boolean = false
)

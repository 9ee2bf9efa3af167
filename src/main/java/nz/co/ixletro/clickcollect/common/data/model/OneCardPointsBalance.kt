/*
 * Holds the points part of a card balance: vouchers, target rewards and a total, any of which may
 * be absent. When parceled, each field is written after a 1/0 presence flag, and the voucher list
 * is written as its size followed by each voucher in order. createFromParcel reads these back in
 * exactly that sequence, relying on Kotlin evaluating the constructor arguments left to right.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OneCardPointsBalance(
    @SerializedName("reward_vouchers")
    val rewardVouchers: List<RewardVoucher>?,
    @SerializedName("target_rewards")
    val targetRewards: TargetRewards?,
    @SerializedName("total")
    val total: Double?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<OneCardPointsBalance> {
        override fun createFromParcel(parcel: Parcel): OneCardPointsBalance {
            return OneCardPointsBalance(
                if (parcel.readInt() == 0) null else parcel.let { p ->
                    val size = p.readInt()
                    // Builds the list by calling the voucher creator size times in index order.
                    // Each call consumes one voucher from the parcel.
                    List(
                        size = size,
                        init = { RewardVoucher.CREATOR.createFromParcel(p) }
                    )
                },
                if (parcel.readInt() == 0) null else TargetRewards.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
            )
        }

        override fun newArray(size: Int): Array<OneCardPointsBalance?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (rewardVouchers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rewardVouchers.size)
            rewardVouchers.forEach { it.writeToParcel(parcel, flags) }
        }

        if (targetRewards == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            targetRewards.writeToParcel(parcel, flags)
        }

        if (total == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(total)
        }
    }

    /**
     * A null expiry ranks as -1, so any real timestamp beats it, and the winner is kept only if
     * its expiry is positive. Vouchers [null, 500, 200] give 500. A list of [null], an empty list
     * or a null list gives null.
     */
    fun getMaxExpiryVoucherTimeStamp(): Long? {
        return rewardVouchers
            ?.maxByOrNull { it.expiryTimeStamp ?: -1L }
            ?.takeIf { (it.expiryTimeStamp ?: 0L) > 0L }
            ?.expiryTimeStamp
    }
}

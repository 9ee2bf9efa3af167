/*
 * Models a reward period end string and a nullable list of tiers that may hold nulls. Parcel
 * layout: period string, list flag, element count, then one flag per element followed by that
 * tier's own fields. createFromParcel reads the same sequence back.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SmartfuelTargetRewards (
    @SerializedName("period_end_utc") val periodEndUtc: String?,
    @SerializedName("smartfuel_reward_tiers") val smartfuelRewardTiers: List<SmartfuelRewardTier?>?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<SmartfuelTargetRewards> {
        override fun createFromParcel(parcel: Parcel): SmartfuelTargetRewards {
            // A string written as null by writeString comes back as null here.
            val periodEndUtc = parcel.readString()
            var smartfuelRewardTiers: ArrayList<SmartfuelRewardTier?>? = null
            if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                // A count of zero yields an empty list, which stays distinct from a null list
                // (flag 0).
                smartfuelRewardTiers = ArrayList(count)
                var i = 0
                while (i != count) {
                    smartfuelRewardTiers.add(
                        if (parcel.readInt() == 0) null else SmartfuelRewardTier.createFromParcel(parcel)
                    )
                    i++
                }
            }
            return SmartfuelTargetRewards(periodEndUtc, smartfuelRewardTiers)
        }

        override fun newArray(size: Int): Array<SmartfuelTargetRewards?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(periodEndUtc)
        if (smartfuelRewardTiers == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(smartfuelRewardTiers.size)
            // Null elements keep their slot with a 0 flag, so size and positions survive the round
            // trip. For example, [tierA, null] writes 1, 2, 1, tierA's fields, then 0.
            for (tier in smartfuelRewardTiers) {
                if (tier == null) {
                    out.writeInt(0)
                    continue
                }
                out.writeInt(1)
                tier.writeToParcel(out, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}

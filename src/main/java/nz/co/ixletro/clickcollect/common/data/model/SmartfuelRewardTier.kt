/*
 * Models one reward tier, a reward amount and the spend it requires, mapped from JSON keys. Both
 * nullable doubles are parcelled as a presence flag plus value, tierReward first.
 * SmartfuelTargetRewards reads the tier's null flag itself before calling createFromParcel here.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SmartfuelRewardTier (
    @SerializedName("tier_reward") val tierReward: Double?,
    @SerializedName("tier_spend_required") val tierSpendRequired: Double?,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<SmartfuelRewardTier> {
        override fun createFromParcel(parcel: Parcel): SmartfuelRewardTier {
            // Argument order must match the write order in writeToParcel, tierReward then
            // tierSpendRequired.
            return SmartfuelRewardTier(
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null
            )
        }

        override fun newArray(size: Int): Array<SmartfuelRewardTier?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each field writes 0 for null, or 1 and then the double.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (tierReward == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(tierReward)
        }
        if (tierSpendRequired == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(tierSpendRequired)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}

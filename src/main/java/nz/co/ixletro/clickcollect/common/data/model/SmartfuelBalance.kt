/*
 * Models a balance read from JSON keys: the formatted getters turn its nullable numbers into
 * two-decimal display strings. The hand-written Parcelable stores each nullable field as an int
 * flag, 0 for null or 1 followed by the value. CREATOR must read the fields back in the same order
 * writeToParcel writes them. targetRewards nests SmartfuelTargetRewards' own parcel layout inline.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SmartfuelBalance (
    @SerializedName("cumulative_spend_balance") val cumulativeSpendBalance: Double?,
    @SerializedName("target_rewards") val targetRewards: SmartfuelTargetRewards?,
    @SerializedName("total") val total: Double?,
    @SerializedName("total_expiring") val totalExpiring: Double?,
) : Parcelable {

    /**
     * A null balance shows "0.00"; otherwise it is rounded to two decimals in the default locale,
     * e.g. 123.456 gives "123.46".
     */
    val cumulativeSpendBalanceFormatted :String get()
        = if (cumulativeSpendBalance == null) "0.00" else "%.2f".format(cumulativeSpendBalance)

    /**
     * A step table on cumulative spend: null or below 100 gives "0.00", 100 up to below 200 gives
     * "0.03", and 200 or more gives "0.06". For example, 150 gives "0.03" and exactly 200 gives
     * "0.06".
     */
    val countdownEarnedBalanceFormatted: String get() =
        when {
            cumulativeSpendBalance == null || cumulativeSpendBalance < 100 ->
                "0.00"
            cumulativeSpendBalance < 200 ->
                "0.03"
            else ->
                "0.06"
        }

    /**
     * Clamps the display: null or non-positive gives "0.00", values below 10 show as they are
     * (3.456 gives "3.46"), and 10 or more shows "9.99".
     */
    val totalFormatted :String get() =
        "%.2f".format(if (total == null || total <= 0) 0.0 else if (total < 10) total else 9.99)

    companion object CREATOR : Parcelable.Creator<SmartfuelBalance> {
        override fun createFromParcel(parcel: Parcel): SmartfuelBalance {
            // A zero flag means null and no value follows, so any reorder on either side shifts
            // every later read.
            return SmartfuelBalance(
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) SmartfuelTargetRewards.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null
            )
        }

        override fun newArray(size: Int): Array<SmartfuelBalance?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (cumulativeSpendBalance == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(cumulativeSpendBalance)
        }
        if (targetRewards  == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Writes no length or header, so createFromParcel on SmartfuelTargetRewards must
            // consume exactly these bytes.
            targetRewards.writeToParcel(out, flags)
        }
        if (total == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(total)
        }
        if (totalExpiring == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(totalExpiring)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}

package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The subtotal block of a receipt: item count, amount and the cash rounding, if any.
 */
data class SubtotalDetails(val qty: String, val amount: String, val rounding: String?, val roundingAmount: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the reads in createFromParcel: qty, then amount, then rounding, then roundingAmount.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(qty)
            writeString(amount)
            writeString(rounding)
            writeString(roundingAmount)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubtotalDetails> {
            override fun createFromParcel(parcel: Parcel): SubtotalDetails {
                return SubtotalDetails(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<SubtotalDetails?> {
                return arrayOfNulls(size)
            }
        }
    }
}

package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The total-savings line of a receipt.
 */
data class TotalSavings(val amount: String, val description: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the reads in createFromParcel: amount, then description.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(amount)
            writeString(description)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TotalSavings> {
            override fun createFromParcel(parcel: Parcel): TotalSavings {
                return TotalSavings(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<TotalSavings?> {
                return arrayOfNulls(size)
            }
        }
    }
}

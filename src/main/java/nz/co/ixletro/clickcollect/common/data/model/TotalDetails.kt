/*
 * Carries an amount string and its description across Android components as a Parcelable.
 * writeToParcel writes both strings, and CREATOR reads them back in that same order.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable

data class TotalDetails(val amount: String, val description: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(amount)
            writeString(description)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TotalDetails> {
            // Reads amount first and then description, matching the write order. The !! throws if
            // either string was written as null.
            override fun createFromParcel(parcel: Parcel): TotalDetails {
                return TotalDetails(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<TotalDetails?> {
                return arrayOfNulls(size)
            }
        }
    }
}

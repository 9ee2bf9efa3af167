/*
 * Holds the header and content of a receipt's mobile top-up block and moves them through a Parcel
 * as two strings, in a fixed order.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A mobile top-up printed on a receipt.
 */
data class MobileTopUpDetails(val header: String, val content: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the reads in createFromParcel: header, then content.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(header)
            writeString(content)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MobileTopUpDetails> {
            // Both reads use !!. The constructor only accepts non-null strings, so a parcel
            // written by writeToParcel always has both strings.
            override fun createFromParcel(parcel: Parcel): MobileTopUpDetails {
                return MobileTopUpDetails(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<MobileTopUpDetails?> {
                return arrayOfNulls(size)
            }
        }
    }
}

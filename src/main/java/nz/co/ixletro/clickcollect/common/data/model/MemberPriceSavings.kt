package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The member-price savings line of a receipt.
 */
data class MemberPriceSavings(val amount: String, val description: String) : Parcelable {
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
        val CREATOR = object : Parcelable.Creator<MemberPriceSavings> {
            override fun createFromParcel(parcel: Parcel): MemberPriceSavings {
                return MemberPriceSavings(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<MemberPriceSavings?> {
                return arrayOfNulls(size)
            }
        }
    }
}

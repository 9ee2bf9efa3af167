package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One gift-card block of a receipt, as its printed lines.
 */
data class GiftCardDetails(val values: List<String>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the reads in createFromParcel: values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeStringList(values)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GiftCardDetails> {
            override fun createFromParcel(parcel: Parcel): GiftCardDetails {
                return GiftCardDetails(
                    parcel.createStringArrayList()!!
                )
            }

            override fun newArray(size: Int): Array<GiftCardDetails?> {
                return arrayOfNulls(size)
            }
        }
    }
}

package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One EFTPOS payment block of a receipt, as its printed lines (also the gift-card and declined-payment blocks).
 */
data class EftposDetails(val values: List<String>) : Parcelable {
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
        val CREATOR = object : Parcelable.Creator<EftposDetails> {
            override fun createFromParcel(parcel: Parcel): EftposDetails {
                return EftposDetails(
                    parcel.createStringArrayList()!!
                )
            }

            override fun newArray(size: Int): Array<EftposDetails?> {
                return arrayOfNulls(size)
            }
        }
    }
}

package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The promotion notes of a receipt, one per line.
 */
data class PromotionDetails(val description: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the reads in createFromParcel: description.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(description)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PromotionDetails> {
            override fun createFromParcel(parcel: Parcel): PromotionDetails {
                return PromotionDetails(
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<PromotionDetails?> {
                return arrayOfNulls(size)
            }
        }
    }
}

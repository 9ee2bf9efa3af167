package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Object to describe a barcode.
 *
 * @property id the number for the given type of [barcodeType]
 * @property barcodeType the type of barcode that the [id] belongs to
 */
data class BarcodeDetails(
    val id: String,
    val barcodeType: String
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BarcodeDetails> = Creator()
    }

    class Creator : Parcelable.Creator<BarcodeDetails> {
        /**
         * Reads id then barcodeType, matching writeToParcel; a null string fails at !!.
         */
        override fun createFromParcel(parcel: Parcel) = BarcodeDetails(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<BarcodeDetails>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.id)
        parcel.writeString(this.barcodeType)
    }

}

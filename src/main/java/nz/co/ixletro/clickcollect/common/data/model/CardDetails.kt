/*
 * Carries a first name, card number and card type, and writes them to or rebuilds them from an
 * Android Parcel.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable

data class CardDetails(
        val firstName: String,
        val oneCardNumber: String,
        val oneCardType: OneCardType
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Write order must match the read order in createFromParcel, as Parcel reads are sequential.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(oneCardNumber)
        parcel.writeParcelable(oneCardType, flags)
    }

    companion object CREATOR : Parcelable.Creator<CardDetails> {

        /**
         * The !! assertions throw if any field comes back null.
         */
        override fun createFromParcel(parcel: Parcel) = CardDetails(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable<OneCardType>(CardDetails::class.java.classLoader)!!
        )

        override fun newArray(size: Int): Array<CardDetails?> = arrayOfNulls(size)
    }
}

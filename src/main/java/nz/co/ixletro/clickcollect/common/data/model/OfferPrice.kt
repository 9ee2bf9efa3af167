/*
 * Holds the three optional prices of an offer and moves them through a Parcel as sale, save, then
 * original price.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The price of an article in an offer: what it sells for, what is saved, and what it cost before.
 */
data class OfferPrice(
    val salePrice: Double? = null,
    val savePrice: Double? = null,
    val originalPrice: Double? = null,
) : Parcelable {

    /**
     * writeValue is used instead of writeDouble because it writes a type marker before the value,
     * so a null price can be written too.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(salePrice)
        parcel.writeValue(savePrice)
        parcel.writeValue(originalPrice)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OfferPrice> {
            // readValue returns null for a null marker, and the cast keeps it. For example,
            // writing (2.5, null, 4.0) reads back as 2.5, null, 4.0.
            override fun createFromParcel(parcel: Parcel) = OfferPrice(
                parcel.readValue(Double::class.java.classLoader) as Double?,
                parcel.readValue(Double::class.java.classLoader) as Double?,
                parcel.readValue(Double::class.java.classLoader) as Double?,
            )

            override fun newArray(size: Int): Array<OfferPrice?> = arrayOfNulls(size)
        }
    }
}

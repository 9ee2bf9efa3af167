/*
 * Holds optional price figures for an item and passes them through an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel must agree field by field: each of the five fields is
 * written as an int flag and, when present, its value, in declaration order.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable

data class Price(
    val specialPrice: Double? = null,
    val savings: Double? = null,
    val standardPrice: Double? = null,
    val multiBuySpecialPrice: Double? = null,
    val requiredQuantity: Int? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Price> {
            // A flag of 0 gives null and skips the value read; for example, a price with only
            // standardPrice 2.5 is read back from 0, 0, then 1 and 2.5, then 0, 0.
            override fun createFromParcel(parcel: Parcel) = Price(
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
            )

            override fun newArray(size: Int): Array<Price?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    // Each nullable value is preceded by a 0/1 presence flag
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (specialPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(specialPrice)
        }

        if (savings == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(savings)
        }

        if (standardPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(standardPrice)
        }

        if (multiBuySpecialPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(multiBuySpecialPrice)
        }

        // requiredQuantity is the only field written as an int, so the last reader argument must
        // use readInt rather than readDouble.
        if (requiredQuantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(requiredQuantity)
        }
    }
}

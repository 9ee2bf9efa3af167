/*
 * Describes a quantity as optional min, max, increment and current value, and lets it cross
 * Android component boundaries as a Parcelable. writeToParcel emits four flag-and-value pairs in
 * declaration order, and createFromParcel reads them back in that same order, so reordering either
 * side shifts and corrupts every later field.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable

data class Quantity(
    val min: Double? = null,
    val max: Double? = null,
    val increment: Double? = null,
    val value: Double? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Quantity> {
            // Any non-zero flag counts as present; Quantity(min = 1.0, value = 3.0) is read back
            // from 1, 1.0, 0, 0, 1, 3.0.
            override fun createFromParcel(parcel: Parcel) = Quantity(
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
            )

            override fun newArray(size: Int): Array<Quantity?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    // Each nullable value is preceded by a 0/1 presence flag
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (min == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(min)
        }
        if (max == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(max)
        }
        if (increment == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(increment)
        }
        // value is the field that ProductQuantity.isQuantityGreaterThanZero checks.
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(value)
        }
    }
}

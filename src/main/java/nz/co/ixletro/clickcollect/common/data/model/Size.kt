/*
 * Holds size details, a nullable cupPrice and two strings, and parcels them field by field in a
 * fixed order.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable

data class Size(
    val cupPrice: Double?,
    val packageType: String?,
    val volumeSize: String?
):Parcelable {
    /**
     * A nullable Double has no direct parcel form, so an int flag comes first: 0 means null with
     * no double after it; otherwise the double is read next. For example, a cupPrice of 2.5 is
     * written as 1 and then 2.5.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            when(it) {
                0 -> null
                else -> parcel.readDouble()
            }
        },
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(cupPrice == null )
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeDouble(cupPrice)
        }
        parcel.writeString(packageType)
        parcel.writeString(volumeSize)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Size> {
        override fun createFromParcel(parcel: Parcel): Size {
            return Size(parcel)
        }

        override fun newArray(size: Int): Array<Size?> {
            return arrayOfNulls(size)
        }
    }
}

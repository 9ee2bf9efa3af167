/*
 * Holds optional big and small image strings and lets them pass between Android components as a
 * Parcelable.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable holder of a big and a small image
 */
data class Images(val big: String?, val small: String?) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(big)
        parcel.writeString(small)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Images> {
        override fun createFromParcel(parcel: Parcel): Images {
            // Kotlin evaluates arguments left to right, so the first string read becomes big,
            // which matches the write order.
            return Images(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Images?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Pairs a list item's id with its order within a store location. Gson reads the two fields under
 * "id" and "order". The item passes through a Parcel as the string, then the int.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A shopping-list item placed at a store location, with its order within that location.
 */
data class LocatedItem(
    @SerializedName("id") val id: String,
    @SerializedName("order") val orderPriority: Int,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(orderPriority)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocatedItem> {
            // Reads in the order written, id then orderPriority. The id must be non-null in the
            // parcel, or !! throws.
            override fun createFromParcel(parcel: Parcel) = LocatedItem(parcel.readString()!!, parcel.readInt())

            override fun newArray(size: Int): Array<LocatedItem?> = arrayOfNulls(size)
        }
    }
}

package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Model of the items found at a given location
 *
 * @param name Name of location
 * @param orderPriority Order priority of the location
 * @param items A list of items located at this location
 */
data class ItemLocation(
    @SerializedName("name")
    val name: String,
    @SerializedName("order")
    val orderPriority: Int,
    @SerializedName("items")
    val items: List<LocatedItem>
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(orderPriority)
        // The count goes before the items so the reader knows how many to read. For example, 3
        // items are written as the int 3 and then three item records. An empty list writes only 0.
        parcel.writeInt(items.size)
        items.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ItemLocation> {
        override fun createFromParcel(parcel: Parcel): ItemLocation {
            val name: String = parcel.readString()!!
            val orderPriority: Int = parcel.readInt()
            val size: Int = parcel.readInt()
            // The capacity is preset from the count. A count of 0 gives an empty list.
            val items: MutableList<LocatedItem> = ArrayList(size)

            // Each call reads one LocatedItem from the current parcel position, in write order.
            for(i in 0 until size) {
                items.add(LocatedItem.CREATOR.createFromParcel(parcel))
            }

            return ItemLocation(
                name, orderPriority, items
            )
        }

        override fun newArray(size: Int): Array<ItemLocation?> {
            return arrayOfNulls(size)
        }
    }
}

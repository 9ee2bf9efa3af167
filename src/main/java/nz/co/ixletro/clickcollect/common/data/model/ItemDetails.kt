package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * An item's details indicating the name of the item, its quantity and a prefix character.
 *
 * @param prefixChar Prefix character shown beside the item
 * @param amount Quantity of the item
 * @param description Name of the item
 */
data class ItemDetails(var prefixChar: String, var amount: String, var description: String): Parcelable {
    /**
     * The order must match createFromParcel. All three properties are non-null, so the `!!` reads
     * hold for parcels written here.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(prefixChar)
        parcel.writeString(amount)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ItemDetails> {
        /**
         * Each `!!` throws NullPointerException if the parcel has a null string at that position.
         */
        override fun createFromParcel(parcel: Parcel): ItemDetails {
            return ItemDetails(
                prefixChar = parcel.readString()!!,
                amount = parcel.readString()!!,
                description = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ItemDetails?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds one related article's details, filled by Gson (the JSON key price maps to offerPrice), and
 * passes it between Android components as a Parcelable. The Parcel constructor must read the
 * fields in exactly the order writeToParcel writes them: sku, name, images, unit, quantity,
 * offerPrice, size, then isSuccessful.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RelatedArticle(
    val sku: String?,
    val name: String?,
    val images: Images?,
    val unit: String?,
    val quantity: Quantity?,
    @SerializedName("price")
    val offerPrice: OfferPrice?,
    val size: Size?,
    val isSuccessful: Boolean
): Parcelable {
    /**
     * Each nested object comes after an int flag: 0 means null and nothing more was written for
     * it; any other value means that type's CREATOR reads the object from the current parcel
     * position.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let {
            when(it) {
                0 -> null
                else -> Images.CREATOR.createFromParcel(parcel)
            }
        },
        parcel.readString(),
        parcel.readInt().let {
            when(it) {
                0 -> null
                else -> Quantity.CREATOR.createFromParcel(parcel)
            }
        },
        parcel.readInt().let {
            when(it) {
                0 -> null
                else -> OfferPrice.CREATOR.createFromParcel(parcel)
            }
        },
        parcel.readInt().let {
            when(it) {
                0 -> null
                else -> Size.CREATOR.createFromParcel(parcel)
            }
        },
        parcel.readInt() != 0
    )

    /**
     * A null nested object is written as a lone 0, and a present one as 1 followed by its own
     * fields; leaving out the flag would shift every later read in the constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sku)
        parcel.writeString(name)

        if(images == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            images.writeToParcel(parcel, flags)
        }

        parcel.writeString(unit)

        if(quantity == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            quantity.writeToParcel(parcel, flags)
        }

        if(offerPrice == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            offerPrice.writeToParcel(parcel, flags)
        }

        if(size == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            size.writeToParcel(parcel, flags)
        }
        
        // The Boolean is stored as 1 for true and 0 for false; the constructor treats any non-zero
        // value as true.
        parcel.writeInt(if (isSuccessful) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object must be named CREATOR, because Android looks up that field when it
     * rebuilds a RelatedArticle from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<RelatedArticle> {
        override fun createFromParcel(parcel: Parcel): RelatedArticle {
            return RelatedArticle(parcel)
        }

        override fun newArray(size: Int): Array<RelatedArticle?> {
            return arrayOfNulls(size)
        }
    }
}

package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Representation of an item for sale.
 *
 * @property articleNumber the stock code used to uniquely identify this item.
 * @property articleDescription a description of the item.
 * @property articleImageSmallUri the URI of a small image of the article
 * @property articleImageMediumUri the URI of a medium image of the article
 * @property articleImageLargeUri the URI of a large image of the article
 * @property _unit the raw UOM from the API
 * @property price the price of the item
 * @property quantity See [Quantity]
 * @property savingsDetail Details about how much money is saved on this item (if it is on sale)
 * @property unitOfMeasure The UOM converted from [_unit]. Omitted for serializing
 */
data class Article(
    @SerializedName("unit") private val _unit: String,
    @SerializedName("stockCode") override val articleNumber: String,
    override val articleDescription: String,
    override val articleImageSmallUri: String,
    override val articleImageMediumUri: String,
    override val articleImageLargeUri: String,
    val price: Price?,
    val types: List<String>,
    val ranking: Double? = null,
    val quantity: Quantity? = null,
    val savingsDetail: SavingsDetail? = null
) : ArticleGist {
    /**
     * Derived from the raw unit on every access rather than stored, so it is never written to the
     * parcel and Gson never sets it.
     */
    override val unitOfMeasure: UnitOfMeasure
        get() = with(UnitOfMeasure) { _unit.toUnitOfMeasure() }

    companion object {
        // @JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
        @JvmField
        val CREATOR: Parcelable.Creator<Article> = Creator()
    }

    class Creator : Parcelable.Creator<Article> {
        /**
         * Reads must follow writeToParcel's order exactly. The six strings are non-null, so a null
         * read fails at !!. Each nullable field is preceded by an int flag: 0 means null and no
         * value follows.
         */
        override fun createFromParcel(parcel: Parcel) = Article(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() == 0) null
            else Price.CREATOR.createFromParcel(parcel),
            parcel.createStringArrayList()!!,
            if (parcel.readInt() == 0) null
            else parcel.readDouble(),
            if (parcel.readInt() == 0) null
            else Quantity.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null
            else SavingsDetail.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<Article?>(size)
    }

    override fun describeContents() = 0
    /**
     * Field order here defines the parcel layout. Adding or reordering a field needs the same
     * change in Creator.createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this._unit)
        parcel.writeString(this.articleNumber)
        parcel.writeString(this.articleDescription)
        parcel.writeString(this.articleImageSmallUri)
        parcel.writeString(this.articleImageMediumUri)
        parcel.writeString(this.articleImageLargeUri)
        // Nullable fields use a 0/1 presence flag. For example, a null price writes only 0, while
        // a set price writes 1 followed by the Price fields.
        if (this.price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.price.writeToParcel(parcel, flags)
        }
        parcel.writeStringList(this.types)
        if (this.ranking == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(this.ranking)
        }
        if (this.quantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.quantity.writeToParcel(parcel, flags)
        }
        if (this.savingsDetail == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.savingsDetail.writeToParcel(parcel, flags)
        }
    }
}

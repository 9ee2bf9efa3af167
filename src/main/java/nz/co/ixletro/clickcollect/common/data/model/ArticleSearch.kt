/*
 * Carries one article from a product search, with its store location, and passes it between
 * screens in a Parcel. Gson fills the fields by their serialized names. The raw unit string is
 * kept and turned into a UnitOfMeasure whenever it is read. writeToParcel and CREATOR move the
 * same ten fields in one fixed order.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An article found by a product search, with where it sits in the store: aisle, bay offset and the
 * location's description, absent when the store does not know.
 */
data class ArticleSearch(
    @SerializedName("unit") private val _unit: String,
    @SerializedName("stockCode") override val articleNumber: String,
    override val articleDescription: String,
    override val articleImageSmallUri: String,
    override val articleImageMediumUri: String,
    override val articleImageLargeUri: String,
    val aisle: String? = null,
    val bayOffset: Float? = null,
    val locationDescription: String? = null,
    val relevance: Int = 0,
) : ArticleGist {

    /**
     * Parsed again on each read, so only the raw _unit string needs to travel in the parcel.
     */
    override val unitOfMeasure: UnitOfMeasure
        get() = with(UnitOfMeasure) { _unit.toUnitOfMeasure() }

    /**
     * True when the search gave no aisle for the article.
     */
    val unknownLocation: Boolean
        get() = aisle.isNullOrEmpty()

    /**
     * The write order must match the reads in CREATOR. bayOffset uses writeValue so that a null
     * offset comes back as null, and writeString also carries null for aisle and
     * locationDescription.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_unit)
        parcel.writeString(articleNumber)
        parcel.writeString(articleDescription)
        parcel.writeString(articleImageSmallUri)
        parcel.writeString(articleImageMediumUri)
        parcel.writeString(articleImageLargeUri)
        parcel.writeString(aisle)
        parcel.writeValue(bayOffset)
        parcel.writeString(locationDescription)
        parcel.writeInt(relevance)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ArticleSearch> {
            // The first six strings are read with !!, so a null in any of them throws here. The
            // aisle and location description may come back null.
            override fun createFromParcel(parcel: Parcel) = ArticleSearch(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readValue(Float::class.java.classLoader) as Float?,
                parcel.readString(),
                parcel.readInt(),
            )

            override fun newArray(size: Int): Array<ArticleSearch?> = arrayOfNulls(size)
        }
    }
}

/*
 * Holds one article as returned by the barcode lookup so it can cross Android Parcel boundaries.
 * The unit is kept as the raw string and only converted when unitOfMeasure is read. writeToParcel
 * writes the six strings in constructor order, and Creator.createFromParcel reads them back in
 * that same order, so the two must change together.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Data obtained from the barcode req/resp.
 */
data class ArticleBarcode(
    @SerializedName("unit") private val _unit: String,
    @SerializedName("articleId") override val articleNumber: String,
    override val articleDescription: String,
    override val articleImageSmallUri: String,
    override val articleImageMediumUri: String,
    override val articleImageLargeUri: String
): ArticleGist {
    /**
     * Recomputed from _unit through the UnitOfMeasure companion's toUnitOfMeasure extension on
     * every access; the result is never cached.
     */
    override val unitOfMeasure: UnitOfMeasure
        get() = with(UnitOfMeasure) { _unit.toUnitOfMeasure() }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArticleBarcode> = Creator()
    }

    class Creator : Parcelable.Creator<ArticleBarcode> {
        /**
         * Each !! throws if a string comes back null, so the parcel must hold six non-null strings
         * in the order writeToParcel uses.
         */
        override fun createFromParcel(parcel: Parcel) = ArticleBarcode(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<ArticleBarcode>(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this._unit)
        parcel.writeString(this.articleNumber)
        parcel.writeString(this.articleDescription)
        parcel.writeString(this.articleImageSmallUri)
        parcel.writeString(this.articleImageMediumUri)
        parcel.writeString(this.articleImageLargeUri)
    }

}

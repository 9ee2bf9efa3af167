/*
 * Wraps the articles matched by a scanned code and parcels them as a count followed by each
 * ArticleBarcode's own fields.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

/**
 * The response for the barcode endpoint, which will return all potential matches for a scanned code.
 *
 * @property articleMatches all potential matches.
 */
data class BarcodeResponse(
    val articleMatches: List<ArticleBarcode>
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BarcodeResponse> = Creator()
    }

    class Creator: Parcelable.Creator<BarcodeResponse> {
        override fun createFromParcel(parcel: Parcel): BarcodeResponse {
            // The leading int tells how many ArticleBarcode records follow; a count of zero gives
            // an empty list.
            val temp = parcel.readInt()
            val array = ArrayList<ArticleBarcode>(temp)
            for (x in 0 until temp) {
                array.add(ArticleBarcode.CREATOR.createFromParcel(parcel))
            }
            return BarcodeResponse(array)
        }

        override fun newArray(size: Int) = arrayOfNulls<BarcodeResponse>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size goes first so createFromParcel knows how many entries to read; for example, two
        // matches write 2 and then two blocks of six strings.
        parcel.writeInt(this.articleMatches.size)
        for (x in this.articleMatches) {
            x.writeToParcel(parcel, flags)
        }
    }

}

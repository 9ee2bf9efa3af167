/*
 * Wraps a list of ArticleSearch results as a Parcelable. writeToParcel writes the count first and
 * then each item, so the Parcel constructor can rebuild the list in the same order.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class SearchResponse(
    val results: List<ArticleSearch>
): Parcelable {
    /**
     * Reads the count and then that many items; a count of 0 gives an empty list. The filled list
     * is copied into a second ArrayList before it is passed on.
     */
    constructor(parcel: Parcel) : this(
        ArrayList<ArticleSearch>(
            parcel.readInt().let { size ->
                ArrayList<ArticleSearch>(size).apply {
                    for (i in 0 until size) {
                        add(ArticleSearch.CREATOR.createFromParcel(parcel))
                    }
                }
            }
        )
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(results.size)
        results.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchResponse> {
        override fun createFromParcel(parcel: Parcel): SearchResponse {
            return SearchResponse(parcel)
        }

        override fun newArray(size: Int): Array<SearchResponse?> {
            return arrayOfNulls(size)
        }
    }
}

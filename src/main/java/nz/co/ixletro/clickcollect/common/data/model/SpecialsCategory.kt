/*
 * Pairs a category name with its articles and writes them into a Parcel as the name, an article
 * count and then each article's own fields. The Creator reads these back in that order through
 * Article.CREATOR.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable

data class SpecialsCategory(val categoryName: String,
                            val articles: List<Article>) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(categoryName)
        parcel.writeInt(articles.size)
        articles.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SpecialsCategory> {
        override fun createFromParcel(parcel: Parcel): SpecialsCategory {
            // The name is written from a non-null property, so !! holds for parcels made by
            // writeToParcel. A parcel holding a null string at this position throws
            // NullPointerException.
            val categoryName = parcel.readString()!!
            val size = parcel.readInt()
            val articles = ArrayList<Article>(size)
            for (i in 0 until size) {
                articles.add(Article.CREATOR.createFromParcel(parcel))
            }
            return SpecialsCategory(categoryName, articles)
        }

        override fun newArray(size: Int): Array<SpecialsCategory?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpecialsCategory> = Creator()
    }
}

/*
 * Holds a specials listing (terms, savings total, store name, validity window and categories) and
 * flattens it into an Android Parcel. Each category is written inline through SpecialsCategory, so
 * the Creator can rebuild the whole tree by reading fields in the same order. The companion also
 * builds sample instances from fixed placeholder articles, grouped into identical categories.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class Specials(val termsAndConditions: String? = null,
                    val totalSavings: Double? = null,
                    val storeName: String? = null,
                    val validFromUtc: Date? = null,
                    val validToUtc: Date? = null,
                    @SerializedName("specials") val specialsCategories: List<SpecialsCategory> = emptyList()) : Parcelable {

    /**
     * Fields are written in a fixed order that Creator.createFromParcel reads back one for one.
     * Adding or reordering a field here needs the same change there, or every later value is read
     * from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(termsAndConditions)
        // Presence flag followed by the value for the nullable double
        if (totalSavings == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(totalSavings)
        }
        parcel.writeString(storeName)
        // Dates go through Java serialization, so a null date is written and read back as null.
        parcel.writeSerializable(validFromUtc)
        parcel.writeSerializable(validToUtc)
        // The count goes first so the reader knows how many category records follow, and each
        // category appends its own fields straight after it.
        parcel.writeInt(specialsCategories.size)
        specialsCategories.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Specials> {
        override fun createFromParcel(parcel: Parcel): Specials {
            val termsAndConditions = parcel.readString()
            // A 0 flag means no double was written, so the double is read only when the flag is
            // nonzero.
            val totalSavings = if (parcel.readInt() == 0) null else parcel.readDouble()
            val storeName = parcel.readString()
            val validFromUtc = parcel.readSerializable() as Date?
            val validToUtc = parcel.readSerializable() as Date?
            val size = parcel.readInt()
            val specialsCategories = ArrayList<SpecialsCategory>(size)
            for (i in 0 until size) {
                specialsCategories.add(SpecialsCategory.CREATOR.createFromParcel(parcel))
            }
            return Specials(termsAndConditions, totalSavings, storeName, validFromUtc, validToUtc, specialsCategories)
        }

        override fun newArray(size: Int): Array<Specials?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Specials> = Creator()

        private fun createArticles(numArticles: Int): List<Article> {
            val articles = mutableListOf<Article>()
            // The range 1..numArticles is empty for a count of zero or less, which gives an empty
            // list.
            for (i in 1..numArticles)
                articles += Article("", "699027", "", "", "", "", Price(standardPrice = 5.0), listOf("Special"))
            return articles
        }

        private fun createCategories(numCategories: Int, numArticles: Int): List<SpecialsCategory> {
            val categories = mutableListOf<SpecialsCategory>()
            for (i in 1..numCategories) {
                categories += SpecialsCategory("Produce", createArticles(numArticles))
            }
            return categories
        }

        fun createValidSpecials(numCategories: Int = 1,
                                numArticles: Int = 1,
                                validToDateUtc: String = "2019-07-26T12:00:00Z"): Specials {
            // The pattern treats Z as a literal character, so the zone is set to UTC explicitly.
            // parse throws ParseException for strings that don't match the pattern.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            return Specials("Unknown", 10.0, "CDX Office", simpleDateFormat.parse(validToDateUtc), simpleDateFormat.parse(validToDateUtc), createCategories(numCategories, numArticles))
        }
    }
}

/*
 * Carries one offer as a Parcelable so it can be passed between Android components, and
 * writeToParcel and CREATOR.createFromParcel must walk the fields in the same order. Strings are
 * written directly, since writeString accepts null. The three nullable non-string fields are each
 * preceded by an int flag, 0 for null and 1 for present. Articles follow as a count and then each
 * RelatedArticle's own parcel data.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcel
import android.os.Parcelable

data class Offer (
        val offerId: String?,
        val title: String?,
        val shortDescription: String?,
        val description: String?,
        val offerValue: Int  = 0,
        val expirationDateUtc: String?,
        val cardNumber: String?,
        val summaryImageUrl: String?,
        val detailImageUrl: String?,
        val termsAndConditionsUrl: String?,
        val type: OfferType?,
        val maxRedemptionQuantity: Int?,
        val articles: List<RelatedArticle>?
): Parcelable
{
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Offer> {
            // Reads the fields in exactly the order writeToParcel writes them, so a mismatch here
            // would shift every later read onto the wrong bytes.
            override fun createFromParcel(parcel: Parcel): Offer {
                val _offerId = parcel.readString()
                val _title = parcel.readString()
                val _shortDescription = parcel.readString()
                val _description = parcel.readString()
                val _offerValue = parcel.readInt()
                val _expirationDateUtc = parcel.readString()
                val _cardNumber = parcel.readString()
                val _summaryImageUrl = parcel.readString()
                val _detailImageUrl = parcel.readString()
                val _termsAndConditionsUrl = parcel.readString()
                var _type: OfferType? = null
                // A flag of 0 means type was null; otherwise the enum name follows and valueOf
                // maps it back, throwing if the name matches no OfferType constant.
                if (parcel.readInt() == 0) {
                    _type = null
                }
                else {
                    _type = OfferType.valueOf(parcel.readString()!!)
                }
                var _maxRedemptionQuantity: Int? = null
                // The presence flag is needed because writeInt takes a plain int and cannot record
                // null.
                if (parcel.readInt() == 0) {
                    _maxRedemptionQuantity = null
                }
                else {
                    _maxRedemptionQuantity = parcel.readInt()
                }
                var _articles: ArrayList<RelatedArticle>? = null
                if (parcel.readInt() == 0) {
                    _articles = null
                }
                else {
                    // For example, two articles arrive as flag 1, count 2, then two article
                    // records, each read by RelatedArticle.CREATOR.
                    val numArticles = parcel.readInt()
                    _articles = ArrayList(numArticles)
                    repeat(numArticles) {
                        _articles.add(RelatedArticle.CREATOR.createFromParcel(parcel))
                    }
                }
                return Offer(_offerId, _title, _shortDescription, _description, _offerValue, _expirationDateUtc, _cardNumber, _summaryImageUrl, _detailImageUrl, _termsAndConditionsUrl, _type, _maxRedemptionQuantity, _articles)
            }

            override fun newArray(size: Int): Array<Offer?> {
                val result = arrayOfNulls<Offer>(size)
                return result
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(offerId)
        out.writeString(title)
        out.writeString(shortDescription)
        out.writeString(description)
        out.writeInt(offerValue)
        out.writeString(expirationDateUtc)
        out.writeString(cardNumber)
        out.writeString(summaryImageUrl)
        out.writeString(detailImageUrl)
        out.writeString(termsAndConditionsUrl)
        // The type is stored by its name, so reading it back depends on the OfferType constant
        // names.
        if (type == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeString(type.name)
        }
        if (maxRedemptionQuantity == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeInt(maxRedemptionQuantity)
        }
        // A null list writes only 0, while an empty list writes 1 and then a count of 0, so the
        // two cases stay distinct after reading.
        if (articles == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeInt(articles.size)
            articles.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }
}

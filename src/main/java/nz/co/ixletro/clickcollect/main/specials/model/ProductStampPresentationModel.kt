/*
 * Wraps one article as the data behind a product stamp: badge, price block, strap, images and
 * aisle. Prices, special types and savings are read only when the article is an Article, formatted
 * once at construction as two-decimal strings, then split into dollars and cents by badgeType and
 * pricing. Equality, hashing and parceling all rest on the wrapped article alone, so a model
 * rebuilt from a parcel recomputes every derived value from that article.
 */
package nz.co.ixletro.clickcollect.main.specials.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale
import nz.co.ixletro.clickcollect.common.data.model.Article
import nz.co.ixletro.clickcollect.common.data.model.ArticleGist
import nz.co.ixletro.clickcollect.common.data.model.ArticleSearch
import nz.co.ixletro.clickcollect.common.data.model.SavingsDetail

class ProductStampPresentationModel(val article: ArticleGist) : Parcelable {

    enum class ZoneLocation {
        BACK, BACK_ONE_THIRD, HALFWAY, FRONT_ONE_THIRD, FRONT
    }

    enum class SpecialType {
        SPECIAL, CLUBPRICE, MULTIBUY, BOOST
    }

    /**
     * Type names match case-insensitively and unknown names are dropped; a non-Article leaves the
     * list null, which every flag below reads as false.
     */
    private val specialTypes = (article as? Article)?.types
            ?.mapNotNull {
                when {
                    it.equals("multibuy", ignoreCase = true) -> SpecialType.MULTIBUY
                    it.equals("special", ignoreCase = true) -> SpecialType.SPECIAL
                    it.equals("clubprice", ignoreCase = true) -> SpecialType.CLUBPRICE
                    it.equals("boost", ignoreCase = true) -> SpecialType.BOOST
                    else -> null
                }
            }

    /**
     * Locale.US keeps a dot as the decimal separator, so the later split on "." works in any
     * device locale; zero or negative multibuy, special and savings amounts become null. Example:
     * 3.5 gives "3.50".
     */
    private val multiBuyPrice = (article as? Article)?.price?.multiBuySpecialPrice?.takeIf { it > 0 }?.let { "%.2f".format(Locale.US, it) }
    private val specialPrice = (article as? Article)?.price?.specialPrice?.takeIf { it > 0 }?.let { "%.2f".format(Locale.US, it) }
    /**
     * Unlike its neighbours, the standard price is kept even when it is zero.
     */
    private val standardPrice = (article as? Article)?.price?.standardPrice?.let { "%.2f".format(Locale.US, it) }
    private val savings = (article as? Article)?.price?.savings?.takeIf { it > 0 }?.let { "%.2f".format(Locale.US, it) }

    /**
     * A multibuy also needs a required quantity above zero and a multibuy price above zero; the
     * type tag alone is not enough.
     */
    val isMultiBuy = specialTypes?.contains(SpecialType.MULTIBUY) ?: false &&
            getRequiredQuantity() != null && multiBuyPrice != null

    private val isClubPrice = specialTypes?.contains(SpecialType.CLUBPRICE) ?: false

    private val isSpecial = specialTypes?.contains(SpecialType.SPECIAL) ?: false

    private val isBoost = specialTypes?.contains(SpecialType.BOOST) ?: false

    val articleNumber = article.articleNumber

    /**
     * Ordered small, medium, large, holding whatever the article has, nulls included.
     */
    val imageUris = listOf(article.articleImageSmallUri, article.articleImageMediumUri, article.articleImageLargeUri)
    val smallImageUri: String? = article.articleImageSmallUri
    val mediumImageUri: String? = article.articleImageMediumUri
    val largeImageUri: String? = article.articleImageLargeUri
    val description: String = article.articleDescription
    /**
     * Hash of the description string, so two models with equal descriptions give equal values.
     */
    val descriptionHash = description.hashCode()

    /**
     * The strap across the top of the stamp: only an article with savings text has one, tagged as
     * a special or a member price.
     */
    val strap: SpecialsStrapUiData? = (article as? Article)?.savingsDetail
            ?.let { detail -> detail.savings?.takeIf { it.isNotBlank() }?.let { SpecialsStrapUiData(detail.specialTag, it) } }

    data class SpecialsStrapUiData(val tagType: SavingsDetail.SpecialTagType?, val value: String)

    /**
     * Badges are chosen in priority order: multibuy, special, club price, boost, none. Example:
     * types special and clubprice give SpecialBadge.
     */
    fun badgeType(): BadgeType? =
            when {
                isMultiBuy -> {
                    // Example: quantity 2 and multibuy price 6 give "2 for" with dollars "6" and
                    // cents "00"; a missing part yields null rather than falling through to the
                    // next badge.
                    val requiredQuantityMessage = getRequiredQuantity()?.let { "$it for" }

                    with(multiBuyPrice?.split(".")) {
                        val priceDollar = this?.firstOrNull()
                        val priceCent = this?.getOrNull(1)
                        if (requiredQuantityMessage != null && priceDollar != null && priceCent != null) {
                            BadgeType.MultiBuy(priceDollar, priceCent, requiredQuantityMessage)
                        } else {
                            null
                        }
                    }
                }
                isSpecial -> BadgeType.SpecialBadge
                isClubPrice -> BadgeType.ClubPriceBadge
                isBoost -> BadgeType.BoostBadge
                else -> null
            }

    /**
     * Where a search found the product: its aisle. Null for any other article.
     */
    val locationDescription: String? = (article as? ArticleSearch)?.aisle

    /**
     * A multibuy shows the plain standard price, unhighlighted, with no was or save text; any
     * other article shows its special price highlighted, with was and save lines and the member
     * flag taken from the club type.
     */
    fun pricing() =
            if (isMultiBuy) {
                with(standardPrice?.split(".")) {
                    PricingModel(
                            dollars = this?.firstOrNull() ?: "",
                            cents = this?.getOrNull(1) ?: "",
                            _unitOfMeasure = article.unitOfMeasure.displayValue,
                            _wasPrice = null ?: "",
                            _savePrice = null ?: ""
                    )
                }
            } else {
                // With no special price, dollars and cents are empty and the PricingModel blanks
                // its unit, was and save texts. Example: special 2.50, standard 3.99, savings 1.49
                // give "2", "50", "Was $3.99" and "Save $1.49"; with the club type the was text
                // reads "Non-club $3.99".
                with(specialPrice?.split(".")) {
                    PricingModel(
                            dollars = this?.firstOrNull() ?: "",
                            cents = this?.getOrNull(1) ?: "",
                            _unitOfMeasure = article.unitOfMeasure.displayValue,
                            _wasPrice = (standardPrice?.let { if (isClubPrice) "Non-club \$$it" else "Was \$$it" }) ?: "",
                            _savePrice = (savings?.let { "Save \$$it" }) ?: "",
                            isHighlighted = true,
                            isMemberPrice = isClubPrice
                    )
                }
            }

    /**
     * Zero or negative quantities count as absent, which keeps isMultiBuy false.
     */
    fun getRequiredQuantity(): Int? {
        return (article as? Article)?.price?.requiredQuantity?.takeIf { it > 0 }
    }

    /**
     * Only MultiBuy carries data, the price split into dollars and cents plus the quantity text;
     * the other badges are fixed markers.
     */
    sealed class BadgeType {
        data class MultiBuy(
                val priceDollar: String,
                val priceCent: String,
                val requiredQuantityMessage: String
        ) : BadgeType()

        object ClubPriceBadge : BadgeType()

        object SpecialBadge : BadgeType()

        object BoostBadge : BadgeType()
    }

    /**
     * Two models are equal when their articles are equal; every other field derives from the
     * article, so it need not be compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductStampPresentationModel) return false

        if (article != other.article) return false

        return true
    }

    /**
     * Hashes only the article, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        return article.hashCode()
    }

    override fun toString(): String {
        return "ProductStampPresentationModel(article=$article)"
    }

    /**
     * The texts of the price block that the view_pricing binding reads: the unit, dollars and
     * cents, the was price (under its label, or beside the note) and the save note. The label
     * hides when there is no price.
     */
    open class StampData(
            @JvmField val leadingText: String?,
            @JvmField val mainText: String?,
            @JvmField val trailingText: String?,
            @JvmField val detailText: String?,
            @JvmField val noteText: String?,
            @JvmField val highlighted: Boolean,
            @JvmField val labelHidden: Boolean,
            @JvmField val showDetail: Boolean
    )

    /**
     * A special price is highlighted; a multibuy's standard price is not. With no save text the
     * was price shows under its label, else beside the save note.
     */
    data class PricingModel(
            val dollars: String = "",
            val cents: String = "",
            val _unitOfMeasure: String = "",
            val _wasPrice: String = "",
            val _savePrice: String = "",
            val isHighlighted: Boolean = false,
            val isMemberPrice: Boolean = false
    ) : StampData(
            leadingText = if (dollars.isBlank() && cents.isBlank()) "" else _unitOfMeasure,
            mainText = dollars,
            trailingText = cents,
            detailText = if (dollars.isBlank() && cents.isBlank()) "" else _wasPrice,
            noteText = if (dollars.isBlank() && cents.isBlank()) "" else _savePrice,
            highlighted = isHighlighted,
            labelHidden = dollars.isBlank() && cents.isBlank(),
            showDetail = _savePrice.isBlank()
    ) {
        /**
         * isEmpty repeats the blank check behind labelHidden, and the display values blank their
         * texts in the same case as the StampData fields.
         */
        val isEmpty = dollars.isBlank() && cents.isBlank()
        val displayUnitOfMeasure = if (isEmpty) "" else _unitOfMeasure
        val displayWasPrice = if (isEmpty) "" else _wasPrice
        val displaySavePrice = if (isEmpty) "" else _savePrice
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents() = 0

    /**
     * Only the article is written; the creator below rebuilds the model from it, recomputing all
     * derived values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(article, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductStampPresentationModel> {

            // Reads the article back with this class's loader; the non-null assertion throws if
            // the parcel holds none.
            override fun createFromParcel(parcel: Parcel): ProductStampPresentationModel =
                    ProductStampPresentationModel(parcel.readParcelable<ArticleGist>(ProductStampPresentationModel::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<ProductStampPresentationModel?> = arrayOfNulls(size)
        }
    }
}

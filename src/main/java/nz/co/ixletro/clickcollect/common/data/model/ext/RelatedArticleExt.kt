/*
 * Converts related-article data into the app's models: an OfferPrice maps onto a Price, a
 * RelatedArticle becomes an Article through toTargetedOffer, and that Article is wrapped in a
 * ProductStampPresentationModel.
 */
package nz.co.ixletro.clickcollect.common.data.model.ext

import nz.co.ixletro.clickcollect.common.data.model.Article
import nz.co.ixletro.clickcollect.common.data.model.OfferPrice
import nz.co.ixletro.clickcollect.common.data.model.Price
import nz.co.ixletro.clickcollect.common.data.model.RelatedArticle
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel

/**
 * salePrice fills specialPrice and originalPrice fills price, and the two trailing positional
 * arguments are passed as null.
 */
fun OfferPrice.toPrice(): Price {
    return Price(
        specialPrice = this.salePrice,
        savePrice = this.savePrice,
        price = this.originalPrice,
        null,
        null
    )
}

/**
 * Null text fields become empty strings, and all three image sizes take the big image.
 * promoIndicators is always the single entry boost, and price is null when offerPrice is null.
 */
fun RelatedArticle.toTargetedOffer(): Article = Article(
    unit = this.unit.orEmpty(),
    sku = this.sku.orEmpty(),
    name = this.name.orEmpty(),
    small = this.images?.big.orEmpty(),
    medium = this.images?.big.orEmpty(),
    big = this.images?.big.orEmpty(),
    price = offerPrice?.toPrice(),
    promoIndicators = listOf("boost"),
    null,
    quantity = this.quantity
)

fun RelatedArticle.toProductStampPresentationModel(): ProductStampPresentationModel {
    return ProductStampPresentationModel(this.toTargetedOffer())
}

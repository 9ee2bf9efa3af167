package app.popular.dto

import app.data.FaqSectionBody

/**
 * Product list holding FAQ section bodies; it stays null until set.
 */
class ProductGroup {
    var products: List<FaqSectionBody>? = null
}

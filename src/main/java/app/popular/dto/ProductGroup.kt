/*
 * Holds an optional list of ArticleRecord rows forming one product group.
 */
package app.popular.dto

import app.data.ArticleRecord

class ProductGroup {
    var products: List<ArticleRecord>? = null
}

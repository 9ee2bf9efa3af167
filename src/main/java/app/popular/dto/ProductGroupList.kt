/*
 * Wraps an optional list of ProductGroup objects.
 */
package app.popular.dto

class ProductGroupList {
    var groups: List<ProductGroup>? = null
}

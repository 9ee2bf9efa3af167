/*
 * Bundles two string-keyed lookup maps into one value, both empty by default.
 */
package mapping

import nz.co.ixletro.clickcollect.common.data.model.ProductQuantity

data class MappingTables(
    val shoppingListNameMap: Map<String, Boolean> = mapOf(),
    val productQuantityMap: Map<String, ProductQuantity> = mapOf()
)

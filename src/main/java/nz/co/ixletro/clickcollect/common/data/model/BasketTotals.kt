/*
 * Basket subtotal text and item count.
 */
package nz.co.ixletro.clickcollect.common.data.model

data class BasketTotals(
    val subtotal: String? = null,
    val totalItems: Int? = null) {

    fun isEmpty(): Boolean {
        // Null, zero or negative item counts all read as empty.
        return totalItems?.takeIf { it > 0 } == null
    }
}

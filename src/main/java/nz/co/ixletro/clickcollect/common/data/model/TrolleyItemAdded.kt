/*
 * Nullable details of a trolley addition, with its sku, unit and a Double quantity.
 */
package nz.co.ixletro.clickcollect.common.data.model

data class TrolleyItemAdded(
    val added: String?,
    val lastUpdated: String?,
    val quantity: Double?,
    val sku: String?,
    val unit: String?
)

/*
 * Holds an optional list of product quantities for the trolley.
 */
package nz.co.ixletro.clickcollect.common.data.model

data class TrolleyItem(
    val products: List<ProductQuantity>?
)

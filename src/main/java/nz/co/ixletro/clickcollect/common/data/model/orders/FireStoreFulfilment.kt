/*
 * Fulfilment details holding only an optional store name.
 */
package nz.co.ixletro.clickcollect.common.data.model.orders

data class FireStoreFulfilment(
        val storeName: String? = null
)

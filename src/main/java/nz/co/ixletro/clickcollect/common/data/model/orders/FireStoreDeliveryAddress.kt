/*
 * Two optional address lines for delivery, both null by default.
 */
package nz.co.ixletro.clickcollect.common.data.model.orders

data class FireStoreDeliveryAddress(
        val address1: String? = null,
        val address2: String? = null
)

/*
 * Delivery slot window, method code and express flag; every field is optional.
 */
package nz.co.ixletro.clickcollect.common.data.model.orders

import java.util.Date

data class FireStoreDelivery(
        val endTime: Date? = null,
        val startTime: Date? = null,
        val method: Long? = null,
        val isExpress: Boolean? = null
)

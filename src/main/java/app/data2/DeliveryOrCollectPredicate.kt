/*
 * Classifies an order as delivery, or as collect with both pickup bounds set.
 */
package app.data2

import com.torberen.cnc.sdk.api.models.Order
import com.torberen.cnc.sdk.api.models.response.v1.common.Domain
import filters.OrderFilter

class DeliveryOrCollectPredicate : OrderFilter {

    override fun isDeliveryOrCollect(any: Any): Boolean {
        val order = any as Order

        // Since && binds tighter than ||, a DLV order passes even without pickup times, while a
        // COL order needs both.
        return order.domain == Domain.DLV
                || order.domain == Domain.COL
                && order.pickupStart != null
                && order.pickupEnd != null
    }
}

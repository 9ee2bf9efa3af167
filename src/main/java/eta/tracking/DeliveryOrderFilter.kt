/*
 * Predicate that keeps only orders whose domain is Domain.DLV.
 */
package eta.tracking

import com.torberen.cnc.sdk.api.models.Order
import com.torberen.cnc.sdk.api.models.response.v1.common.Domain

object DeliveryOrderFilter : (Order) -> Boolean {
    override fun invoke(order: Order): Boolean = order.domain == Domain.DLV
}

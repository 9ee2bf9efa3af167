/*
 * True when an order's specific map has a non-null trackId.
 */
package eta.tracking

import com.torberen.cnc.sdk.api.models.Order

object HasTrackIdFilter : (Order) -> Boolean {
    override fun invoke(order: Order): Boolean = order.specific?.get("trackId") != null
}

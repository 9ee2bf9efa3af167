/*
 * Reads an order's trackId; throws NullPointerException if specific or trackId is null.
 */
package eta.tracking

import com.torberen.cnc.sdk.api.models.Order

object TrackIdExtractor : (Order) -> String {
    override fun invoke(order: Order): String {
        return order.specific!!["trackId"]!!
    }
}

/*
 * Events for one cancellation: the request carrying the order, then one of two outcome markers.
 */
package nz.co.ixletro.clickcollect.orders.cancel

import events.Event
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder

sealed class CancelOrderEvent : Event {
    data class CancelOrder(val order: CdxOrder) : CancelOrderEvent()
    object CancelSucceeded : CancelOrderEvent() // Success indicator
    object CancelFailed : CancelOrderEvent() // Error indicator
}

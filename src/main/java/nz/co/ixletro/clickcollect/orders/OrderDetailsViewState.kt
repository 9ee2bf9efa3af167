/*
 * Keeps the order details screen state as one mutable object that update() patches in place, with
 * hand-written toString, equals and hashCode covering all nine properties. The two configs come
 * from the constructor. update() can replace ordersConfig, but never oliveConfig or error, which
 * callers must assign directly.
 */
package nz.co.ixletro.clickcollect.orders

import nz.co.ixletro.clickcollect.common.data.model.OliveConfig
import nz.co.ixletro.clickcollect.common.data.model.OrderItems
import nz.co.ixletro.clickcollect.common.data.model.OrdersConfig
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder
import nz.co.ixletro.clickcollect.main.more.faq.model.Faqs
import base.ViewState as UiState

class OrderDetailsViewState(
    var ordersConfig: OrdersConfig,
    var oliveConfig: OliveConfig,
) : UiState {

    var state: State = State.UNDEFINED
    var order: CdxOrder? = null
    /**
     * Int.MIN_VALUE is the value eta keeps until an update call passes a non-null eta.
     */
    var eta: Int = Int.MIN_VALUE
    var cancelable: Boolean = false
    var error: Throwable? = null
    var faqs: Faqs? = null
    var orderItems: OrderItems? = null

    /**
     * Always sets state, but overwrites each other field only when its argument is non-null, so
     * null means keep the current value and no field can be cleared here; for example
     * update(State.ERROR) changes state alone and keeps order, eta and the rest.
     */
    fun update(
        state: State,
        order: CdxOrder? = null,
        eta: Int? = null,
        cancelable: Boolean? = null,
        config: OrdersConfig? = null,
        faqs: Faqs? = null,
        orderItems: OrderItems? = null,
    ) {
        this.state = state

        order?.let {
            this.order = it
        }

        eta?.let {
            this.eta = it
        }

        cancelable?.let {
            this.cancelable = it
        }

        config?.let {
            this.ordersConfig = it
        }

        faqs?.let {
            this.faqs = faqs
        }

        orderItems?.let {
            this.orderItems = orderItems
        }
    }

    override fun toString(): String =
        "OrderDetailsViewState(state=$state, order=$order, eta=$eta, cancelable=$cancelable, " +
            "ordersConfig=$ordersConfig, oliveConfig=$oliveConfig, error=$error, faqs=$faqs, orderItems=$orderItems)"

    /**
     * Compares the same nine properties that hashCode combines, so equal states hash alike; the
     * identity check short-circuits first.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderDetailsViewState) return false
        if (state != other.state) return false
        if (order != other.order) return false
        if (eta != other.eta) return false
        if (cancelable != other.cancelable) return false
        if (ordersConfig != other.ordersConfig) return false
        if (oliveConfig != other.oliveConfig) return false
        if (error != other.error) return false
        if (faqs != other.faqs) return false
        return orderItems == other.orderItems
    }

    /**
     * Folds each property in as 31 * result + hash, using 0 for null, eta's Int value directly and
     * 1 or 0 for cancelable.
     */
    override fun hashCode(): Int {
        var result = state.hashCode()
        result = 31 * result + (order?.hashCode() ?: 0)
        result = 31 * result + eta
        result = 31 * result + (if (cancelable) 1 else 0)
        result = 31 * result + ordersConfig.hashCode()
        result = 31 * result + oliveConfig.hashCode()
        result = 31 * result + (error?.hashCode() ?: 0)
        result = 31 * result + (faqs?.hashCode() ?: 0)
        result = 31 * result + (orderItems?.hashCode() ?: 0)
        return result
    }

    enum class State {
        UNDEFINED, ORDER_DETAILS, ERROR
    }

}

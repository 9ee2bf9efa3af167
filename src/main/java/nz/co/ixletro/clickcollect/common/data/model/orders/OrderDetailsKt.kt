/*
 * Builds display text for an item's quantity and maps possibly missing details to a load state.
 */
@file:JvmName("OrderDetailsKt")

package nz.co.ixletro.clickcollect.common.data.model.orders

import nz.co.ixletro.clickcollect.common.data.model.OrderItemsState

val OrderItem.formattedOrderQuantity: String
    get() {
        val quantity = when {
            // Case-insensitive "ea" needs a non-null quantity and truncates it, so 2.7 gives "2
            // ea"; other units show three decimals, so 1.5 gives "1.500 kg".
            this.pricingUnit.equals("ea", ignoreCase = true) -> this.orderQuantity!!.toInt()
            else -> this.orderQuantity?.let {
                String.format("%.3f", it)
            }
        }
        return "$quantity ${this.pricingUnit}"
    }

val OrderDetails?.toOrderItemState: OrderItemsState
    get() {
        return when {
            // Any non-null details, whatever their content, count as SUCCESS.
            this == null -> OrderItemsState.ERROR
            else -> OrderItemsState.SUCCESS
        }
    }

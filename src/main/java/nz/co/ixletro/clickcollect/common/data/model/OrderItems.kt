/*
 * Pairs an order-items state with order details, which may be null.
 */
package nz.co.ixletro.clickcollect.common.data.model

import nz.co.ixletro.clickcollect.common.data.model.orders.OrderDetails

data class OrderItems(val state: OrderItemsState, val orderDetails: OrderDetails?)

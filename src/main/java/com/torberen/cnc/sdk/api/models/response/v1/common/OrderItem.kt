/*
 * Holds one order item's id, status, amount and string attributes as nullable public fields, and
 * renders them as one line in toString.
 */
package com.torberen.cnc.sdk.api.models.response.v1.common

import java.util.HashMap

@Suppress("unused")
class OrderItem {

    @JvmField
    var orderItemId: String? = null
    @JvmField
    var status: OrderItemStatus? = null
    @JvmField
    var amount: Double? = null
    @JvmField
    var attributes: HashMap<String, String>? = null

    override fun toString(): String {
        // Attributes render in map iteration order, each followed by a comma; for example a=1, b=2
        // gives "<a : 1,b : 2,>", and a null map gives "<>".
        val attrString = StringBuilder("<")
        if (attributes != null) {
            for ((key, value) in attributes!!) {
                attrString.append(key).append(" : ").append(value).append(",")
            }
        }
        attrString.append(">")
        return "{orderItemId='$orderItemId'status='$status'amount='$amount'attributes='$attrString'}"
    }
}

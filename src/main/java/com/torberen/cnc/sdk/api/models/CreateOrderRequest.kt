/*
 * Extends CommonOrder with nullable order-creation fields that @JvmField exposes to Java as plain
 * public fields.
 */
package com.torberen.cnc.sdk.api.models

open class CreateOrderRequest : CommonOrder(){
    @JvmField var currency: String? = null
    @JvmField var deliveryPhone: String? = null
    @JvmField var deliveryEmail: String? = null
    @JvmField var branchId: String? = null
    @JvmField var pickupLocation: String? = null
}

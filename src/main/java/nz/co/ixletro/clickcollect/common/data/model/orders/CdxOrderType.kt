/*
 * Fixed order fulfilment types, each with its own string value.
 */
package nz.co.ixletro.clickcollect.common.data.model.orders

enum class CdxOrderType(val value: String) {
    DELIVERY("Delivery"),
    PICKUP("InStore"),
    LOCKER("Locker"),
    DIRECT2BOOT("DirectToBoot"),
    UNKNOWN("Unknown")
}

/*
 * Pairs each push action with its fixed action string, e.g. ORDER_ACKNOWLEDGED carries
 * "order_ack".
 */
package nz.co.ixletro.clickcollect.common.receivers

enum class PushAction(val action: String) {
    ORDER_READY("order_ready"),
    CUSTOMER_VERIFIED("cust_verified"),
    ORDER_ACKNOWLEDGED("order_ack"),
    ORDER_CHECKIN("order_checkin"),
    FEEDBACK("feedback");

    companion object
}

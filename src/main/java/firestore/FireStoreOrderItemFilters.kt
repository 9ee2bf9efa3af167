package firestore

import app.util.nzTimeZone
import java.util.Calendar
import nz.co.ixletro.clickcollect.common.data.model.orders.FireStoreOrderItem

/**
 * An order document is usable only with an order number and a status the app knows; toOrderItem
 * leaves "" and null where the document lacks them.
 */
internal fun FireStoreOrderItem.isValid(): Boolean =
    orderNumber.isNotBlank() && orderStatus != null

/**
 * Whether the order's slot ended before today's midnight in New Zealand. An order without an end
 * time is kept.
 */
internal fun FireStoreOrderItem.isPastMidNight(): Boolean {
    val endTime = delivery?.endTime ?: return false
    val midnight = Calendar.getInstance(nzTimeZone).apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
    return endTime.before(midnight.time)
}

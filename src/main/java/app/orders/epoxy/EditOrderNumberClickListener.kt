package app.orders.epoxy

import android.view.View

/**
 * Reads the order number from the owner at click time, not when constructed.
 */
class EditOrderNumberClickListener(
    private val owner: CancelOrderSectionModel
) : View.OnClickListener {
    // Passes the order number with every non-digit character removed
    override fun onClick(v: View?) {
        // For example, "#12-345" is passed as "12345".
        owner.onLinkClicked.invoke((owner.presentationModel.order.extOrderNumber.replace(Regex("\\D"), "")))
    }

}

/*
 * Routes a view click to the owner model's feedback callback, passing the order.
 */
package app.orders.epoxy

import android.view.View

class FeedbackClickListener(private val owner: OrderFeedbackModel) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The callback is read at click time, and a null callback makes the click do nothing.
        owner.onFeedbackClick?.invoke(owner.presentationModel.order)
    }
}

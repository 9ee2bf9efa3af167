/*
 * Sends a link tap to the owning model's linkClickListener, but only when both the link and the
 * listener exist.
 */
package app.orders.epoxy

import android.view.View

internal class FaqLinkClickListener(
    val owner: BaseFaqItemModel
) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.faq.link?.also { owner.linkClickListener?.invoke(it) }
    }
}

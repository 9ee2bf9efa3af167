package app.orders.epoxy

import android.view.View
import com.dynatrace.android.callback.a_2

/**
 * On click listener for Call to action button
 *
 * @property cta model whose action is reported on click
 */
internal class OrderCtaClickListener(private val cta: OrderCtaModel) : View.OnClickListener {

    /**
     * a_2.g sits in finally, so it runs even if the callback throws. A null onCtaClick makes the
     * tap a no-op.
     */
    override fun onClick(view: View) {
        a_2.f(view)
        try {
            cta.onCtaClick?.invoke(cta.presentationModel.getCtaAction())
        } finally {
            a_2.g()
        }
    }
}

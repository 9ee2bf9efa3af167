/*
 * On click, passes the owner presentation model's d2bStatus to its optional onCtaClick, with a_2.g
 * running in finally.
 */
package app.orders.epoxy

import android.view.View
import com.dynatrace.android.callback.a_2

internal class SecondaryCtaClickListener(private val owner: OrderCtaHolder4Owner) : View.OnClickListener {

    override fun onClick(view: View) {
        a_2.f(view)
        try {
            owner.onCtaClick?.invoke(owner.presentationModel.d2bStatus)
        } finally {
            a_2.g()
        }
    }
}

package app.specials.epoxy

import android.view.View
import nz.co.ixletro.clickcollect.orders.delivery.DeliveryDetailsActivity

// Type 0 handles a product stamp click; any other type closes the delivery details screen.
class StampActionClickListener(val target: Any, val type: Int) : View.OnClickListener {
    /**
     * Any type other than 0 needs a DeliveryDetailsActivity target, or the cast throws.
     */
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val model = target as ProductStampModel
                model.clickHandlers?.moreInfoSelected?.invoke(model.productStampPresentationModel)
            }

            else -> (target as DeliveryDetailsActivity).finish()
        }
    }
}

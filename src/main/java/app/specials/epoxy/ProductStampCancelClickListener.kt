package app.specials.epoxy

import android.view.View
import nz.co.ixletro.clickcollect.orders.cancel.CancelOrderBottomSheet
import orderdetails.CancelOrderCloseEvent

// Type 0 handles a product stamp click; any other type closes the cancel order sheet.
class ProductStampCancelClickListener(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // A null clickHandlers makes this click do nothing.
                val model = target as ProductStampModel
                model.clickHandlers?.moreInfoSelected?.invoke(model.productStampPresentationModel)
            }

            else -> {
                // This cast throws unless target is a CancelOrderBottomSheet.
                val sheet = target as CancelOrderBottomSheet
                sheet.viewModel.service.trackEvent(CancelOrderCloseEvent())
                sheet.dismiss()
            }
        }
    }
}

/*
 * Click handler that asks the bottom sheet's view model to cancel the order held in the sheet's
 * presentation model, ignoring the clicked view.
 */
package cancelorder

import android.view.View
import nz.co.ixletro.clickcollect.orders.cancel.CancelOrderBottomSheet
import nz.co.ixletro.clickcollect.orders.cancel.CancelOrderEvent

class ConfirmCancelClickListener(private val fragment: CancelOrderBottomSheet) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel.dispatch(CancelOrderEvent.CancelOrder(fragment.presentationModel.order))
    }
}

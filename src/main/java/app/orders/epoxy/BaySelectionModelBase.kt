/*
 * Binds the drive-to-bay call-to-action row: the title and subtitle come from presentationModel,
 * which must be set before bind, and the bay spinner is refilled on each bind. Picking a spinner
 * item stores a 1-based bay number in selectedBay and enables the confirm button. The confirm
 * listener then reports that number, while the pickup-point button reports null, both through
 * onBaySelected with the order's D2B status.
 */
package app.orders.epoxy

import app.epoxy.VerticalSpacingModel
import app.pickup.D2bOrderPresentationModel
import app.spinner.listeners.BayItem
import app.spinner.listeners.BaySpinnerAdapter
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.orders.areBaysAvailableForSelection
import nz.co.ixletro.clickcollect.common.data.model.orders.d2bAvailableBays
import orders.ui.OrderNotification

abstract class BaySelectionModelBase : VerticalSpacingModel<PickupCtaHolder>() {

    lateinit var presentationModel: D2bOrderPresentationModel

    @JvmField
    var onBaySelected: ((OrderNotification, Int?) -> Unit)? = null

    @JvmField
    var selectedBay: Int = 0

    override fun bind(holder: PickupCtaHolder) {
        super.bind(holder)
        with(holder) {
            tvOrderCtaTitle.text = presentationModel.getCtaTitle()
            tvOrderCtaSubtitle.text = presentationModel.getSubtitle()

            spinnerBaySelection.apply {
                setSpinnerAdapter(BaySpinnerAdapter(this))
                setItems(
                    with(presentationModel) {
                        when {
                            // With 3 available bays the spinner gets three labels, for 1, 2 and 3;
                            // without selectable bays it gets no items.
                            order.areBaysAvailableForSelection() -> (1..order.d2bAvailableBays())
                                .map {
                                    val label = context.getString(R.string.order_pickup_d2b_bay, "$it")
                                    BayItem(label)
                                }

                            else -> emptyList()
                        }
                    },
                )

                setOnSpinnerItemSelectedListener { _: Int, _: BayItem?, newIndex: Int, _: BayItem ->
                    selectedBay = newIndex + 1
                    btnBaySelectionConfirm.isEnabled = true
                }
            }

            btnBaySelectionConfirm.setOnClickListener(SelectedBayConfirmListener(this@BaySelectionModelBase))
            btnCollectFromPickupPoint.setOnClickListener(ClearBayClickListener(this@BaySelectionModelBase))
        }
    }
}

/*
 * Fills a locker row with the pickup's kiosk location, turned into text by getLocation with the
 * view's context, and with the kiosk PIN.
 */
package app.orders.epoxy

import app.epoxy.VerticalSpacingModel
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import nz.co.ixletro.clickcollect.common.data.model.orders.FireStorePickUp
import nz.co.ixletro.clickcollect.common.data.model.orders.getLocation

@EpoxyModelClass
abstract class PickUpLockerItem : VerticalSpacingModel<LockerInfoHolder>() {

    @EpoxyAttribute
    lateinit var pickUp: FireStorePickUp

    override fun bind(holder: LockerInfoHolder) {
        super.bind(holder)
        // Each field is written only when it is non-null; a null field leaves the view's current
        // text unchanged.
        pickUp.lockerKioskLocation?.let {
            holder.locationTV.text = it.getLocation(context = holder.locationTV.context)
        }
        pickUp.lockerKioskPin?.let {
            holder.codeTV.text = pickUp.lockerKioskPin
        }
    }

}

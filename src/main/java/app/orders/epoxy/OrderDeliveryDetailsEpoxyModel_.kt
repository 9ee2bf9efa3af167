/*
 * Describes the delivery-details row. A controller configures it with presentationModel and id and
 * then adds it, and Epoxy inflates row_order_delivery_details into a new DeliveryDetailsHolder.
 * The presentation model and spacing are the attributes this class adds to equals and hashCode, so
 * they drive both diffing and the immutability checks around binding.
 */
package app.orders.epoxy

import android.view.ViewParent
import app.pickup.TrackOrderPresentationModel
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.GeneratedModel
import nz.co.ixletro.android.pickup.R

/**
 * The generated model of [OrderDeliveryStatusBase]: chainable setters that call onMutation first, and equality over
 * its attributes so diffing sees a change.
 */
class OrderDeliveryDetailsEpoxyModel_ : OrderDeliveryStatusBase(), GeneratedModel<DeliveryDetailsHolder> {

    override fun getDefaultLayout(): Int = R.layout.row_order_delivery_details

    override fun createNewHolder(parent: ViewParent): DeliveryDetailsHolder = DeliveryDetailsHolder()

    fun presentationModel(presentationModel: TrackOrderPresentationModel): OrderDeliveryDetailsEpoxyModel_ {
        // onMutation runs before the write, so an edit made after the model was added to a
        // controller is caught before the field changes.
        onMutation()
        this.presentationModel = presentationModel
        return this
    }

    override fun id(key: CharSequence?): OrderDeliveryDetailsEpoxyModel_ {
        super.id(key)
        return this
    }

    override fun handlePreBind(holder: com.airbnb.epoxy.EpoxyViewHolder, objectToBind: DeliveryDetailsHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun handlePostBind(objectToBind: DeliveryDetailsHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        // This follows super.addTo, so the state the bind checks later compare against is taken
        // from the model as it was added.
        addWithDebugValidation(controller)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is OrderDeliveryDetailsEpoxyModel_ || !super.equals(other)) return false
        return presentationModel == other.presentationModel && spacing == other.spacing
    }

    override fun hashCode(): Int {
        // Int arithmetic wraps. With a parent hash of 1 the result starts at 28629151, and 31 *
        // 28629151 = 887503681 still fits before the attribute hashes are added.
        var result = super.hashCode() * 28629151
        result = 31 * result + presentationModel.hashCode()
        return 31 * result + spacing.hashCode()
    }

    override fun toString(): String = "OrderDeliveryDetailsEpoxyModel_{presentationModel=$presentationModel, epoxyVerticalSpacing=$spacing}" + super.toString()
}

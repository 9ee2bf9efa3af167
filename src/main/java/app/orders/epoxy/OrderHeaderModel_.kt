/*
 * Backs the pickup order header row. A controller gives it a PickUpLockerPresentationModel and an
 * id, for which withOrderHeaderId offers a fixed one, and Epoxy inflates row_pickup_order_header
 * into a PickupTimeHolder. The presentation model and spacing define equality and the hash checked
 * around binding.
 */
package app.orders.epoxy

import android.view.ViewParent
import app.pickup.PickUpLockerPresentationModel
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.GeneratedModel
import nz.co.ixletro.android.pickup.R

/**
 * The generated model of [PickupTimeModel]: chainable setters that call onMutation first, and equality over
 * its attributes so diffing sees a change.
 */
class OrderHeaderModel_ : PickupTimeModel(), GeneratedModel<PickupTimeHolder> {

    override fun getDefaultLayout(): Int = R.layout.row_pickup_order_header

    override fun createNewHolder(parent: ViewParent): PickupTimeHolder = PickupTimeHolder()

    fun presentationModel(presentationModel: PickUpLockerPresentationModel): OrderHeaderModel_ {
        onMutation()
        this.presentationModel = presentationModel
        return this
    }

    /**
     * Uses the constant id "orderHeader", so only one header built this way fits in a controller
     * before the ids collide.
     */
    fun withOrderHeaderId(): OrderHeaderModel_ {
        id("orderHeader")
        return this
    }

    override fun id(key: CharSequence?): OrderHeaderModel_ {
        super.id(key)
        return this
    }

    /**
     * Throws if the hash taken at add time no longer matches, so presentationModel must not change
     * once the model is added.
     */
    override fun handlePreBind(holder: com.airbnb.epoxy.EpoxyViewHolder, objectToBind: PickupTimeHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun handlePostBind(objectToBind: PickupTimeHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is OrderHeaderModel_ || !super.equals(other)) return false
        return presentationModel == other.presentationModel && spacing == other.spacing
    }

    override fun hashCode(): Int {
        // With a parent hash of 0 the running value stays 0 here, which leaves the presentation
        // model and spacing to decide the hash.
        var result = super.hashCode() * 28629151
        result = 31 * result + presentationModel.hashCode()
        return 31 * result + spacing.hashCode()
    }

    override fun toString(): String = "OrderHeaderModel_{presentationModel=$presentationModel, epoxyVerticalSpacing=$spacing}" + super.toString()
}

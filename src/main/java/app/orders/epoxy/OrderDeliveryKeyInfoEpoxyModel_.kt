/*
 * Drives the delivery key-info row, row_order_delivery_key_info, which is bound into an
 * OrderDeliveryHolder created for each view. Setters return this for chaining. The
 * presentationModel and spacing, compared after the parent's equality, decide whether the diff
 * sees the row as changed. The class is internal, so only its own module can build it.
 */
package app.orders.epoxy

import android.view.ViewParent
import app.pickup.TrackOrderPresentationModel
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.GeneratedModel
import nz.co.ixletro.android.pickup.R

/**
 * The generated model of [BaseOrderAddressModel]: chainable setters that call onMutation first, and equality over
 * its attributes so diffing sees a change.
 */
internal class OrderDeliveryKeyInfoEpoxyModel_ : BaseOrderAddressModel(), GeneratedModel<OrderDeliveryHolder> {

    override fun getDefaultLayout(): Int = R.layout.row_order_delivery_key_info

    override fun createNewHolder(parent: ViewParent): OrderDeliveryHolder = OrderDeliveryHolder()

    fun presentationModel(presentationModel: TrackOrderPresentationModel): OrderDeliveryKeyInfoEpoxyModel_ {
        onMutation()
        this.presentationModel = presentationModel
        return this
    }

    /**
     * Overridden only to narrow the return type, so id can sit in the middle of a setter chain.
     */
    override fun id(key: CharSequence?): OrderDeliveryKeyInfoEpoxyModel_ {
        super.id(key)
        return this
    }

    /**
     * Throws if the model's hash differs from the one taken when it was added, which means
     * presentationModel or spacing changed between add and bind.
     */
    override fun handlePreBind(holder: com.airbnb.epoxy.EpoxyViewHolder, objectToBind: OrderDeliveryHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun handlePostBind(objectToBind: OrderDeliveryHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        // A plain type check: an instance of another generated model fails here even if its
        // presentation model is equal.
        if (other !is OrderDeliveryKeyInfoEpoxyModel_ || !super.equals(other)) return false
        return presentationModel == other.presentationModel && spacing == other.spacing
    }

    override fun hashCode(): Int {
        var result = super.hashCode() * 28629151
        result = 31 * result + presentationModel.hashCode()
        return 31 * result + spacing.hashCode()
    }

    override fun toString(): String = "OrderDeliveryKeyInfoEpoxyModel_{presentationModel=$presentationModel, epoxyVerticalSpacing=$spacing}" + super.toString()
}

/*
 * Supplies the direct-to-boot arrived-status row. The controller passes a
 * D2bOrderPresentationModel through model(), and Epoxy inflates row_order_d2b_arrived_status into
 * an OrderPlaceholderHolder. The attribute here is named model, so equals, hashCode and toString
 * read model and spacing rather than a presentationModel field.
 */
package app.orders.epoxy

import android.view.ViewParent
import app.pickup.D2bOrderPresentationModel
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.GeneratedModel
import nz.co.ixletro.android.pickup.R

/**
 * The generated model of [PickupTimeModelBase]: chainable setters that call onMutation first, and equality over
 * its attributes so diffing sees a change.
 */
internal class OrderDirect2BootArrStatusEpoxyModel_ : PickupTimeModelBase(), GeneratedModel<OrderPlaceholderHolder> {

    override fun getDefaultLayout(): Int = R.layout.row_order_d2b_arrived_status

    override fun createNewHolder(parent: ViewParent): OrderPlaceholderHolder = OrderPlaceholderHolder()

    fun model(model: D2bOrderPresentationModel): OrderDirect2BootArrStatusEpoxyModel_ {
        // Every write through this setter goes through onMutation first, so setting a new model on
        // an already-added instance fails instead of changing what was diffed.
        onMutation()
        this.model = model
        return this
    }

    override fun id(key: CharSequence?): OrderDirect2BootArrStatusEpoxyModel_ {
        super.id(key)
        return this
    }

    override fun handlePreBind(holder: com.airbnb.epoxy.EpoxyViewHolder, objectToBind: OrderPlaceholderHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun handlePostBind(objectToBind: OrderPlaceholderHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    override fun addTo(controller: EpoxyController) {
        // The parent hands the model to the controller first. The debug validation then records
        // its state for the bind checks.
        super.addTo(controller)
        addWithDebugValidation(controller)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is OrderDirect2BootArrStatusEpoxyModel_ || !super.equals(other)) return false
        // Both model and spacing must match, after the parent's equality, for the diff to treat
        // the row as unchanged.
        return model == other.model && spacing == other.spacing
    }

    override fun hashCode(): Int {
        var result = super.hashCode() * 28629151
        result = 31 * result + model.hashCode()
        return 31 * result + spacing.hashCode()
    }

    override fun toString(): String = "OrderDirect2BootArrStatusEpoxyModel_{model=$model, epoxyVerticalSpacing=$spacing}" + super.toString()
}

/*
 * Represents the direct-to-boot key order info row. A controller sets a D2bOrderPresentationModel
 * and an id and adds the model, and Epoxy inflates row_order_d2b_key_order_info into an
 * OrderPickupHolder. The presentation model and spacing feed equals and hashCode. Those serve both
 * the diff and the checks that the model stays unchanged from add through bind.
 */
package app.orders.epoxy

import android.view.ViewParent
import app.pickup.D2bOrderPresentationModel
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.GeneratedModel
import nz.co.ixletro.android.pickup.R

/**
 * The generated model of [BaseOrderSummaryModel]: chainable setters that call onMutation first, and equality over
 * its attributes so diffing sees a change.
 */
internal class OrderDirect2BootKeyOrderInfoEpoxyModel_ : BaseOrderSummaryModel(), GeneratedModel<OrderPickupHolder> {

    override fun getDefaultLayout(): Int = R.layout.row_order_d2b_key_order_info

    override fun createNewHolder(parent: ViewParent): OrderPickupHolder = OrderPickupHolder()

    fun presentationModel(presentationModel: D2bOrderPresentationModel): OrderDirect2BootKeyOrderInfoEpoxyModel_ {
        // This must run before the assignment, because afterwards the state would already differ
        // from what the controller captured.
        onMutation()
        this.presentationModel = presentationModel
        return this
    }

    override fun id(key: CharSequence?): OrderDirect2BootKeyOrderInfoEpoxyModel_ {
        super.id(key)
        return this
    }

    override fun handlePreBind(holder: com.airbnb.epoxy.EpoxyViewHolder, objectToBind: OrderPickupHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun handlePostBind(objectToBind: OrderPickupHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        // Registers this model's state for the pre-bind and post-bind checks once the parent has
        // added it.
        addWithDebugValidation(controller)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is OrderDirect2BootKeyOrderInfoEpoxyModel_ || !super.equals(other)) return false
        return presentationModel == other.presentationModel && spacing == other.spacing
    }

    override fun hashCode(): Int {
        var result = super.hashCode() * 28629151
        result = 31 * result + presentationModel.hashCode()
        return 31 * result + spacing.hashCode()
    }

    /**
     * Prints spacing under the label epoxyVerticalSpacing and appends the parent's string after
     * the closing brace.
     */
    override fun toString(): String = "OrderDirect2BootKeyOrderInfoEpoxyModel_{presentationModel=$presentationModel, epoxyVerticalSpacing=$spacing}" + super.toString()
}

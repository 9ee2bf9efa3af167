/*
 * Backs the direct-to-boot arrived-at-bay confirmation row. A controller sets a
 * D2bOrderPresentationModel and an id and adds the model, and Epoxy inflates
 * row_order_d2b_arrived_bay_confirm into an OrderCtaHolder3. Equality and hashing cover the
 * parent's state, the presentation model and spacing.
 */
package app.orders.epoxy

import android.view.ViewParent
import app.pickup.D2bOrderPresentationModel
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.GeneratedModel
import nz.co.ixletro.android.pickup.R

/**
 * The generated model of [BaseOrderCtaModel]: chainable setters that call onMutation first, and equality over
 * its attributes so diffing sees a change.
 */
internal class OrderDirect2BootArrBayConfirmEpoxyModel_ : BaseOrderCtaModel(), GeneratedModel<OrderCtaHolder3> {

    override fun getDefaultLayout(): Int = R.layout.row_order_d2b_arrived_bay_confirm

    override fun createNewHolder(parent: ViewParent): OrderCtaHolder3 = OrderCtaHolder3()

    /**
     * Set this before adding the model: once the model is in a controller and debug validation is
     * on, onMutation rejects further changes.
     */
    fun presentationModel(presentationModel: D2bOrderPresentationModel): OrderDirect2BootArrBayConfirmEpoxyModel_ {
        onMutation()
        this.presentationModel = presentationModel
        return this
    }

    override fun id(key: CharSequence?): OrderDirect2BootArrBayConfirmEpoxyModel_ {
        super.id(key)
        return this
    }

    override fun handlePreBind(holder: com.airbnb.epoxy.EpoxyViewHolder, objectToBind: OrderCtaHolder3, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    /**
     * After binding, the same hash check catches a bind that changed the model's own attributes.
     */
    override fun handlePostBind(objectToBind: OrderCtaHolder3, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is OrderDirect2BootArrBayConfirmEpoxyModel_ || !super.equals(other)) return false
        return presentationModel == other.presentationModel && spacing == other.spacing
    }

    override fun hashCode(): Int {
        var result = super.hashCode() * 28629151
        // Worked example: a running value of 2 and a presentation-model hash of 5 give 31 * 2 + 5
        // = 67.
        result = 31 * result + presentationModel.hashCode()
        return 31 * result + spacing.hashCode()
    }

    override fun toString(): String = "OrderDirect2BootArrBayConfirmEpoxyModel_{presentationModel=$presentationModel, epoxyVerticalSpacing=$spacing}" + super.toString()
}

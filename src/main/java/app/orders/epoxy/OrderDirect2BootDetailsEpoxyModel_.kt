/*
 * Drives the direct-to-boot details row, row_order_d2b_details, which is bound into a
 * PickupDetailsHolder2. A D2bOrderPresentationModel and spacing, together with the parent's
 * fields, define equality and the hash that Epoxy records when the model is added and checks
 * around each bind. It is public, unlike most of the sibling models here.
 */
package app.orders.epoxy

import android.view.ViewParent
import app.pickup.D2bOrderPresentationModel
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.GeneratedModel
import nz.co.ixletro.android.pickup.R

/**
 * The generated model of [OrderPickupStatusBase]: chainable setters that call onMutation first, and equality over
 * its attributes so diffing sees a change.
 */
class OrderDirect2BootDetailsEpoxyModel_ : OrderPickupStatusBase(), GeneratedModel<PickupDetailsHolder2> {

    override fun getDefaultLayout(): Int = R.layout.row_order_d2b_details

    override fun createNewHolder(parent: ViewParent): PickupDetailsHolder2 = PickupDetailsHolder2()

    fun presentationModel(presentationModel: D2bOrderPresentationModel): OrderDirect2BootDetailsEpoxyModel_ {
        onMutation()
        this.presentationModel = presentationModel
        return this
    }

    /**
     * Delegates to the parent and returns this, so a chain such as id("x").presentationModel(m)
     * stays typed as this class.
     */
    override fun id(key: CharSequence?): OrderDirect2BootDetailsEpoxyModel_ {
        super.id(key)
        return this
    }

    /**
     * Pre-bind hash check: if presentationModel or spacing changed after the model was added, this
     * throws and reports the given position.
     */
    override fun handlePreBind(holder: com.airbnb.epoxy.EpoxyViewHolder, objectToBind: PickupDetailsHolder2, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun handlePostBind(objectToBind: PickupDetailsHolder2, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is OrderDirect2BootDetailsEpoxyModel_ || !super.equals(other)) return false
        // Relies on D2bOrderPresentationModel's own equals, so equal presentation models let the
        // diff skip a rebind.
        return presentationModel == other.presentationModel && spacing == other.spacing
    }

    override fun hashCode(): Int {
        var result = super.hashCode() * 28629151
        result = 31 * result + presentationModel.hashCode()
        return 31 * result + spacing.hashCode()
    }

    override fun toString(): String = "OrderDirect2BootDetailsEpoxyModel_{presentationModel=$presentationModel, epoxyVerticalSpacing=$spacing}" + super.toString()
}

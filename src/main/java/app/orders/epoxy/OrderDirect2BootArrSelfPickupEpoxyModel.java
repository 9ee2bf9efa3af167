/*
 * Describes the arrived self-pickup row. It holds a D2bOrderPresentationModel and has no click
 * callback. presentationModel stores the order, selfPickup gives it a fixed id, addTo records its
 * hash, and the bind hooks check that the hash has not changed since. Equality and hashing cover
 * the order, spacing and superclass state.
 */
package app.orders.epoxy;

import android.view.ViewParent;

import app.pickup.D2bOrderPresentationModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import nz.co.ixletro.android.pickup.R;

public final class OrderDirect2BootArrSelfPickupEpoxyModel extends OrderCtaModelBase implements GeneratedModel<PlaceholderHolder> {

    @Override
    protected int getDefaultLayout() {
        return R.layout.row_order_d2b_arrived_self_pickup;
    }

    /**
     * The setter is named presentationModel but writes the field model, and equals, hashCode and
     * toString all read that field.
     */
    public final OrderDirect2BootArrSelfPickupEpoxyModel presentationModel(D2bOrderPresentationModel model) {
        onMutation();
        this.model = model;
        return this;
    }

    /**
     * A constant key keeps the row's id the same across builds, so Epoxy's diffing matches it as
     * the same item.
     */
    public final OrderDirect2BootArrSelfPickupEpoxyModel selfPickup() {
        id("self_pickup");
        return this;
    }

    @Override
    protected PlaceholderHolder createNewHolder(ViewParent parent) {
        // parent is ignored, and the holder starts empty until Epoxy binds it.
        return new PlaceholderHolder();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, PlaceholderHolder object, int position) {
        // Throws under Epoxy debug validation if model or spacing changed after addTo captured the
        // hash.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final int hashCode() {
        // 28629151 == 31^5
        int result = super.hashCode() * 28629151;
        // Example: if the superclass hash is 1 and both fields are null, the result is 28629151,
        // and the spacing step gives 31 × 28629151 = 887503681.
        result = result + ((model != null) ? model.hashCode() : 0);
        result = 31 * result + ((spacing != null) ? spacing.hashCode() : 0);
        return result;
    }

    @Override
    public void handlePostBind(PlaceholderHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final String toString() {
        // Labels the field model as presentationModel in the output.
        return "OrderDirect2BootArrSelfPickupEpoxyModel_{presentationModel=" + model + ", epoxyVerticalSpacing=" + spacing + "}" + super.toString();
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Must come after super.addTo, because it stores the hash that both bind checks compare
        // against.
        addWithDebugValidation(controller);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OrderDirect2BootArrSelfPickupEpoxyModel)) return false;
        if (!super.equals(o)) return false;

        OrderDirect2BootArrSelfPickupEpoxyModel that = (OrderDirect2BootArrSelfPickupEpoxyModel) o;

        // Two nulls count as equal; a null against a value does not.
        if (model != null ? !model.equals(that.model) : that.model != null) return false;
        if (spacing != null ? !spacing.equals(that.spacing) : that.spacing != null) return false;

        return true;
    }

    @Override
    public OrderDirect2BootArrSelfPickupEpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public OrderDirect2BootArrSelfPickupEpoxyModel id(long id) {
        super.id(id);
        return this;
    }
}

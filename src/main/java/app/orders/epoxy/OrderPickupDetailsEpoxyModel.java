/*
 * Describes the pickup order details row, which has no callback, so only the presentation model,
 * spacing and superclass state matter. The model is set through presentationModel,
 * orderPickupDetails gives a fixed id, and addTo records the hash that the bind hooks later check.
 * Epoxy creates a PickupDetailsHolder for binding, and equals and hashCode decide whether the row
 * must be rebound.
 */
package app.orders.epoxy;

import android.view.ViewParent;

import app.pickup.PickupOrderPresentationModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import nz.co.ixletro.android.pickup.R;

public final class OrderPickupDetailsEpoxyModel extends PickupDetailsEpoxyModel implements GeneratedModel<PickupDetailsHolder> {

    /**
     * onMutation has to run before the write so that Epoxy can refuse a change once the model is
     * in a controller.
     */
    public final OrderPickupDetailsEpoxyModel presentationModel(PickupOrderPresentationModel model) {
        onMutation();
        this.presentationModel = model;
        return this;
    }

    public final OrderPickupDetailsEpoxyModel orderPickupDetails() {
        // A fixed key gives the row the same id on every build, so the diff keeps it as one item.
        id("orderPickupDetails");
        return this;
    }

    @Override
    protected PickupDetailsHolder createNewHolder(ViewParent parent) {
        return new PickupDetailsHolder();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, PickupDetailsHolder object, int position) {
        // Throws under Epoxy debug validation if presentationModel or spacing changed after addTo.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public OrderPickupDetailsEpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public OrderPickupDetailsEpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final int hashCode() {
        // 28629151 == 31^5
        int result = super.hashCode() * 28629151;
        // Example: if the superclass hash is 1, presentationModel is null and spacing is null, the
        // result is 28629151 × 31 = 887503681.
        result = result + ((presentationModel != null) ? presentationModel.hashCode() : 0);
        result = 31 * result + ((spacing != null) ? spacing.hashCode() : 0);
        return result;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OrderPickupDetailsEpoxyModel)) return false;
        // Superclass equality is checked before the two fields of this class are compared.
        if (!super.equals(o)) return false;

        OrderPickupDetailsEpoxyModel that = (OrderPickupDetailsEpoxyModel) o;

        if (presentationModel != null ? !presentationModel.equals(that.presentationModel) : that.presentationModel != null)
            return false;
        if (spacing != null ? !spacing.equals(that.spacing) : that.spacing != null) return false;

        return true;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.row_pickup_order_details;
    }

    @Override
    public void handlePostBind(PickupDetailsHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final String toString() {
        // Prints both fields of this class and then appends the superclass text.
        return "OrderPickupDetailsEpoxyModel_{presentationModel=" + presentationModel + ", epoxyVerticalSpacing=" + spacing + "}" + super.toString();
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Must run after super.addTo so that the captured hash matches the model as added.
        addWithDebugValidation(controller);
    }
}

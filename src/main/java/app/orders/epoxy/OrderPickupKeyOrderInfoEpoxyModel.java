/*
 * Defines the key-order-info row for a pickup order. It holds a PickupOrderPresentationModel,
 * binds through an OrderPickupDetailsHolder and inflates row_pickup_key_order_info by default.
 * withId and presentationModel return the model for chaining and must run before it is added to an
 * EpoxyController. After addTo, Epoxy's debug validation compares the hash from adding with the
 * hash before and after bind. Equality and hashing use presentationModel and spacing, so a new
 * presentation model marks the row as changed when the controller diffs.
 */
package app.orders.epoxy;

import android.view.ViewParent;

import app.pickup.PickupOrderPresentationModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import nz.co.ixletro.android.pickup.R;
import nz.co.ixletro.clickcollect.common.epoxy.helpers.EpoxyVerticalSpacing;

public final class OrderPickupKeyOrderInfoEpoxyModel extends OrderPickupDetailsBinder implements GeneratedModel<OrderPickupDetailsHolder> {
    @Override
    protected OrderPickupDetailsHolder createNewHolder(ViewParent parent) {
        return new OrderPickupDetailsHolder();
    }

    public final OrderPickupKeyOrderInfoEpoxyModel withId() {
        // The fixed key "orderPickupKeyOrderInfo" gives every instance the same id across
        // rebuilds.
        id("orderPickupKeyOrderInfo");
        return this;
    }

    public final OrderPickupKeyOrderInfoEpoxyModel presentationModel(PickupOrderPresentationModel pickupOrderPresentationModel) {
        // onMutation runs before the assignment so an edit to an already-added model is rejected
        // while the hash is still intact.
        onMutation();
        this.presentationModel = pickupOrderPresentationModel;
        return this;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, OrderPickupDetailsHolder object, int i) {
        // Before bind, verifies presentationModel and spacing still hash as they did when the
        // model was added.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public void handlePostBind(OrderPickupDetailsHolder object, int i) {
        // After bind, catches a change made during the bind call.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The model must be added first so the recorded hash reflects its state on adding.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof OrderPickupKeyOrderInfoEpoxyModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        OrderPickupKeyOrderInfoEpoxyModel orderPickupKeyOrderInfoEpoxyModel = (OrderPickupKeyOrderInfoEpoxyModel) obj;
        orderPickupKeyOrderInfoEpoxyModel.getClass();
        PickupOrderPresentationModel pickupOrderPresentationModel = this.presentationModel;
        // Null-safe comparison: both null match, one null does not. spacing below follows the same
        // rule.
        if (pickupOrderPresentationModel == null ? orderPickupKeyOrderInfoEpoxyModel.presentationModel != null : !pickupOrderPresentationModel.equals(orderPickupKeyOrderInfoEpoxyModel.presentationModel)) {
            return false;
        }
        EpoxyVerticalSpacing epoxyVerticalSpacing = this.spacing;
        if (epoxyVerticalSpacing == null ? orderPickupKeyOrderInfoEpoxyModel.spacing != null : !epoxyVerticalSpacing.equals(orderPickupKeyOrderInfoEpoxyModel.spacing)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i;
        // A null presentationModel or spacing counts as 0, and int overflow wraps. Example: base
        // hash 0, presentationModel hash 4 and spacing hash 1 give (0+4)*31+1 = 125.
        int hashCode = super.hashCode() * 28629151;
        PickupOrderPresentationModel pickupOrderPresentationModel = this.presentationModel;
        if (pickupOrderPresentationModel != null) {
            i = pickupOrderPresentationModel.hashCode();
        } else {
            i = 0;
        }
        EpoxyVerticalSpacing epoxyVerticalSpacing = this.spacing;
        return ((hashCode + i) * 31) + (epoxyVerticalSpacing != null ? epoxyVerticalSpacing.hashCode() : 0);
    }

    @Override
    protected int getDefaultLayout() {
        // Epoxy inflates this layout unless another is set on the model.
        return R.layout.row_pickup_key_order_info;
    }

    @Override
    public OrderPickupKeyOrderInfoEpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public OrderPickupKeyOrderInfoEpoxyModel id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public final String toString() {
        // Prints presentationModel and spacing, followed by the base model's description.
        return "OrderPickupKeyOrderInfoEpoxyModel_{presentationModel=" + this.presentationModel + ", epoxyVerticalSpacing=" + this.spacing + "}" + super.toString();
    }
}

/*
 * Defines a locker-error row with no data of its own beyond the inherited spacing. It extends
 * OrderCancelItem, binds an OrderCancelHolder and inflates row_pickup_order_locker_error by
 * default. withId gives it a fixed identity. After addTo, Epoxy's debug validation checks before
 * and after bind that the hash taken on adding still holds.
 */
package app.orders.epoxy;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import nz.co.ixletro.android.pickup.R;
import nz.co.ixletro.clickcollect.common.epoxy.helpers.EpoxyVerticalSpacing;

public final class OrderItemPickupLockerErrorEpoxyModel extends OrderCancelItem implements GeneratedModel<OrderCancelHolder> {
    @Override
    protected OrderCancelHolder createNewHolder(ViewParent parent) {
        return new OrderCancelHolder();
    }

    public final OrderItemPickupLockerErrorEpoxyModel withId() {
        // Every instance gets the fixed id "locker_error", so the row keeps its identity across
        // controller rebuilds.
        id("locker_error");
        return this;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, OrderCancelHolder object, int i) {
        // Only spacing and the base model's state feed the hash, so those are the only values this
        // check can see change.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public void handlePostBind(OrderCancelHolder object, int i) {
        // Same check after bind.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // Adding first means the hash recorded for validation is the state the model had on
        // joining the controller.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof OrderItemPickupLockerErrorEpoxyModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        OrderItemPickupLockerErrorEpoxyModel orderItemPickupLockerErrorEpoxyModel = (OrderItemPickupLockerErrorEpoxyModel) obj;
        orderItemPickupLockerErrorEpoxyModel.getClass();
        EpoxyVerticalSpacing epoxyVerticalSpacing = this.spacing;
        // Besides the base checks, equality depends only on spacing, with two nulls counting as
        // equal.
        if (epoxyVerticalSpacing == null ? orderItemPickupLockerErrorEpoxyModel.spacing != null : !epoxyVerticalSpacing.equals(orderItemPickupLockerErrorEpoxyModel.spacing)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        EpoxyVerticalSpacing epoxyVerticalSpacing = this.spacing;
        // A null spacing adds 0. Example: base hash 2 and null spacing give 2*28629151 = 57258302.
        return (super.hashCode() * 28629151) + (epoxyVerticalSpacing != null ? epoxyVerticalSpacing.hashCode() : 0);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.row_pickup_order_locker_error;
    }

    @Override
    public OrderItemPickupLockerErrorEpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public OrderItemPickupLockerErrorEpoxyModel id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public final String toString() {
        // Only spacing is printed, followed by the base model's description.
        return "OrderItemPickupLockerErrorEpoxyModel_{epoxyVerticalSpacing=" + this.spacing + "}" + super.toString();
    }
}

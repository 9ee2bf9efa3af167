/*
 * Defines a locker-details row built from a FireStorePickUp. It extends PickUpLockerItem, binds a
 * LockerInfoHolder and inflates row_pickup_order_locker_details by default. withId and pickUp
 * return the model for chaining and must be called before it is added to an EpoxyController. addTo
 * enables Epoxy's debug check that the hash recorded on adding is unchanged before and after bind.
 * equals and hashCode use pickUp and spacing.
 */
package app.orders.epoxy;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import nz.co.ixletro.android.pickup.R;
import nz.co.ixletro.clickcollect.common.data.model.orders.FireStorePickUp;
import nz.co.ixletro.clickcollect.common.epoxy.helpers.EpoxyVerticalSpacing;

public final class OrderPickupZensaLixEpoxyModel extends PickUpLockerItem implements GeneratedModel<LockerInfoHolder> {
    @Override
    protected LockerInfoHolder createNewHolder(ViewParent parent) {
        return new LockerInfoHolder();
    }

    public final OrderPickupZensaLixEpoxyModel withId() {
        // The fixed key "orderPickupZensaLix" gives every instance the same id.
        id("orderPickupZensaLix");
        return this;
    }

    public final OrderPickupZensaLixEpoxyModel pickUp(FireStorePickUp fireStorePickUp) {
        // Runs the mutation check before storing the pickup, so an already-added model is rejected
        // before its hash changes.
        onMutation();
        this.pickUp = fireStorePickUp;
        return this;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, LockerInfoHolder object, int i) {
        // Before bind, confirms pickUp and spacing are as they were when the model was added.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public void handlePostBind(LockerInfoHolder object, int i) {
        // After bind, catches edits made during the bind call.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The model is added before debug validation is registered, so the recorded hash is its
        // state on adding.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof OrderPickupZensaLixEpoxyModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        OrderPickupZensaLixEpoxyModel orderPickupZensaLixEpoxyModel = (OrderPickupZensaLixEpoxyModel) obj;
        orderPickupZensaLixEpoxyModel.getClass();
        FireStorePickUp fireStorePickUp = this.pickUp;
        // Null-safe comparison of pickUp; spacing below uses the same rule.
        if (fireStorePickUp == null ? orderPickupZensaLixEpoxyModel.pickUp != null : !fireStorePickUp.equals(orderPickupZensaLixEpoxyModel.pickUp)) {
            return false;
        }
        EpoxyVerticalSpacing epoxyVerticalSpacing = this.spacing;
        if (epoxyVerticalSpacing == null ? orderPickupZensaLixEpoxyModel.spacing != null : !epoxyVerticalSpacing.equals(orderPickupZensaLixEpoxyModel.spacing)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i;
        // Null fields add 0 and int overflow wraps. Example: base hash 0, pickUp hash 6 and null
        // spacing give (0+6)*31+0 = 186.
        int hashCode = super.hashCode() * 28629151;
        FireStorePickUp fireStorePickUp = this.pickUp;
        if (fireStorePickUp != null) {
            i = fireStorePickUp.hashCode();
        } else {
            i = 0;
        }
        EpoxyVerticalSpacing epoxyVerticalSpacing = this.spacing;
        return ((hashCode + i) * 31) + (epoxyVerticalSpacing != null ? epoxyVerticalSpacing.hashCode() : 0);
    }

    @Override
    protected int getDefaultLayout() {
        // Epoxy uses this layout unless another is set.
        return R.layout.row_pickup_order_locker_details;
    }

    @Override
    public OrderPickupZensaLixEpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public OrderPickupZensaLixEpoxyModel id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public final String toString() {
        // Prints pickUp and spacing, then the base description.
        return "OrderPickupZensaLixEpoxyModel_{pickUp=" + this.pickUp + ", epoxyVerticalSpacing=" + this.spacing + "}" + super.toString();
    }
}

/*
 * Defines the check-in call-to-action row for a D2bOrderPresentationModel. It extends
 * OrderCtaItem, creates an OrderCtaHolder2 and inflates row_order_pickup_check_in by default.
 * withId, listener and presentationModel return the model for chaining and belong before adding it
 * to an EpoxyController. Once added, Epoxy's debug validation compares the hash from addTo with
 * the hash before and after each bind. equals and hashCode span presentationModel, listener and
 * spacing, so a change to any of them after adding is reported, and between builds it marks the
 * row as changed.
 */
package app.orders.epoxy;

import android.view.ViewParent;

import orders.ui.OrderNotification;
import app.pickup.D2bOrderPresentationModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import nz.co.ixletro.android.pickup.R;
import nz.co.ixletro.clickcollect.common.epoxy.helpers.EpoxyVerticalSpacing;

public final class OrderDirect2BootCheckInEpoxyModel extends OrderCtaItem implements GeneratedModel<OrderCtaHolder2> {
    @Override
    protected OrderCtaHolder2 createNewHolder(ViewParent parent) {
        return new OrderCtaHolder2();
    }

    public final OrderDirect2BootCheckInEpoxyModel withId() {
        // The fixed key "check_in" gives every instance the same id, keeping one row identity
        // across controller rebuilds.
        id("check_in");
        return this;
    }

    public final OrderDirect2BootCheckInEpoxyModel listener(Function1<OrderNotification, Unit> function1) {
        // Stores a single-argument callback that receives an OrderNotification. onMutation runs
        // first so an already-added model is rejected before the field changes.
        onMutation();
        this.listener = function1;
        return this;
    }

    public final OrderDirect2BootCheckInEpoxyModel presentationModel(D2bOrderPresentationModel d2bOrderPresentationModel) {
        // Same mutation check, then stores the presentation model compared by equals and hashCode.
        onMutation();
        this.presentationModel = d2bOrderPresentationModel;
        return this;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, OrderCtaHolder2 object, int i) {
        // Before bind, confirms the hash is unchanged since the model was added.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public void handlePostBind(OrderCtaHolder2 object, int i) {
        // After bind, confirms the bind code did not alter any field.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The model is added before debug validation is registered, so the recorded hash is the
        // state at the moment of adding.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof OrderDirect2BootCheckInEpoxyModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        OrderDirect2BootCheckInEpoxyModel orderDirect2BootCheckInEpoxyModel = (OrderDirect2BootCheckInEpoxyModel) obj;
        orderDirect2BootCheckInEpoxyModel.getClass();
        D2bOrderPresentationModel d2bOrderPresentationModel = this.presentationModel;
        // Null-safe comparison; the same null handling applies to listener and spacing below.
        if (d2bOrderPresentationModel == null ? orderDirect2BootCheckInEpoxyModel.presentationModel != null : !d2bOrderPresentationModel.equals(orderDirect2BootCheckInEpoxyModel.presentationModel)) {
            return false;
        }
        Function1<? super OrderNotification, Unit> function1 = this.listener;
        // listener is compared through its own equals, so a different callback object can make two
        // otherwise identical rows unequal.
        if (function1 == null ? orderDirect2BootCheckInEpoxyModel.listener != null : !function1.equals(orderDirect2BootCheckInEpoxyModel.listener)) {
            return false;
        }
        EpoxyVerticalSpacing epoxyVerticalSpacing = this.spacing;
        if (epoxyVerticalSpacing == null ? orderDirect2BootCheckInEpoxyModel.spacing != null : !epoxyVerticalSpacing.equals(orderDirect2BootCheckInEpoxyModel.spacing)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i;
        // Null fields add 0 and int overflow wraps. Example: base hash 0, presentationModel hash
        // 2, listener hash 1 and null spacing give ((0+2)*31+1)*31+0 = 1953.
        int hashCode = super.hashCode() * 28629151;
        D2bOrderPresentationModel d2bOrderPresentationModel = this.presentationModel;
        int i2 = 0;
        if (d2bOrderPresentationModel != null) {
            i = d2bOrderPresentationModel.hashCode();
        } else {
            i = 0;
        }
        int i3 = (hashCode + i) * 31;
        Function1<? super OrderNotification, Unit> function1 = this.listener;
        if (function1 != null) {
            i2 = function1.hashCode();
        }
        EpoxyVerticalSpacing epoxyVerticalSpacing = this.spacing;
        return ((i3 + i2) * 31) + (epoxyVerticalSpacing != null ? epoxyVerticalSpacing.hashCode() : 0);
    }

    @Override
    protected int getDefaultLayout() {
        // Epoxy uses this layout unless another is set on the model.
        return R.layout.row_order_pickup_check_in;
    }

    @Override
    public OrderDirect2BootCheckInEpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public OrderDirect2BootCheckInEpoxyModel id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public final String toString() {
        // listener is omitted from the text; only presentationModel and spacing precede the base
        // description.
        return "OrderDirect2BootCheckInEpoxyModel_{presentationModel=" + this.presentationModel + ", epoxyVerticalSpacing=" + this.spacing + "}" + super.toString();
    }
}

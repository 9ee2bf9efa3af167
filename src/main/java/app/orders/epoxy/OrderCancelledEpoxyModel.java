/*
 * Defines the list row for a cancelled order. It extends OrderCancelComposeItem, creates a fresh
 * OrderCancelledComposeHolder when Epoxy needs one, and inflates row_order_cancelled by default.
 * Callers set presentationModel and onCancel through chained setters, then add the model to an
 * EpoxyController. Once the model is added, Epoxy's debug validation compares hashCode before and
 * after binding. Because equals and hashCode cover presentationModel, onCancel and spacing,
 * editing any of them after adding is reported, so all setters must run first.
 */
package app.orders.epoxy;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import nz.co.ixletro.android.pickup.R;
import nz.co.ixletro.clickcollect.common.epoxy.helpers.EpoxyVerticalSpacing;
import nz.co.ixletro.clickcollect.orders.models.presentation.OrderPresentationModel;

public final class OrderCancelledEpoxyModel extends OrderCancelComposeItem implements GeneratedModel<OrderCancelledComposeHolder> {
    @Override
    protected OrderCancelledComposeHolder createNewHolder(ViewParent parent) {
        return new OrderCancelledComposeHolder();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, OrderCancelledComposeHolder object, int i) {
        // Runs before binding and checks that the hash recorded when the model was added still
        // matches. Changing presentationModel, onCancel or spacing in between fails this check.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public void handlePostBind(OrderCancelledComposeHolder object, int i) {
        // Repeats the check after binding, which catches a field changed by the bind code itself.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The model must join the controller before debug validation is registered, so the state
        // recorded at that moment is what the pre- and post-bind checks compare against.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof OrderCancelledEpoxyModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        OrderCancelledEpoxyModel orderCancelledEpoxyModel = (OrderCancelledEpoxyModel) obj;
        orderCancelledEpoxyModel.getClass();
        OrderPresentationModel orderPresentationModel = this.presentationModel;
        // Null-safe comparison: two null presentation models match, but one null and one non-null
        // do not. The same pattern is used for onCancel and spacing.
        if (orderPresentationModel == null ? orderCancelledEpoxyModel.presentationModel != null : !orderPresentationModel.equals(orderCancelledEpoxyModel.presentationModel)) {
            return false;
        }
        // The callback takes part in equality. A different callback object makes the models
        // unequal unless its own equals treats them as equal, so Epoxy sees the row as changed.
        Function0<Unit> function0 = this.onCancel;
        if (function0 == null ? orderCancelledEpoxyModel.onCancel != null : !function0.equals(orderCancelledEpoxyModel.onCancel)) {
            return false;
        }
        EpoxyVerticalSpacing epoxyVerticalSpacing = this.spacing;
        if (epoxyVerticalSpacing == null ? orderCancelledEpoxyModel.spacing != null : !epoxyVerticalSpacing.equals(orderCancelledEpoxyModel.spacing)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i;
        // Combines the base hash with presentationModel, onCancel and spacing, counting each null
        // as 0, in int arithmetic that wraps on overflow. Example: base hash 0, presentationModel
        // hash 5, null onCancel and spacing hash 2 give ((0+5)*31+0)*31+2 = 4807.
        int hashCode = super.hashCode() * 28629151;
        OrderPresentationModel orderPresentationModel = this.presentationModel;
        int i2 = 0;
        if (orderPresentationModel != null) {
            i = orderPresentationModel.hashCode();
        } else {
            i = 0;
        }
        int i3 = (hashCode + i) * 31;
        Function0<Unit> function0 = this.onCancel;
        if (function0 != null) {
            i2 = function0.hashCode();
        }
        EpoxyVerticalSpacing epoxyVerticalSpacing = this.spacing;
        return ((i3 + i2) * 31) + (epoxyVerticalSpacing != null ? epoxyVerticalSpacing.hashCode() : 0);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.row_order_cancelled;
    }

    /**
     * Both id overloads only narrow the return type, so id calls can be chained with this class's
     * setters.
     */
    @Override
    public OrderCancelledEpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public OrderCancelledEpoxyModel id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public final String toString() {
        // onCancel is left out of the text; only presentationModel and spacing are printed,
        // followed by the base model's description.
        return "OrderCancelledEpoxyModel_{presentationModel=" + this.presentationModel + ", epoxyVerticalSpacing=" + this.spacing + "}" + super.toString();
    }

    public OrderCancelledEpoxyModel presentationModel(OrderPresentationModel presentationModel) {
        // onMutation runs before the assignment, so Epoxy's validation can reject an edit to an
        // already-added model before the field and its hash change.
        onMutation();
        this.presentationModel = presentationModel;
        return this;
    }

    public OrderCancelledEpoxyModel onCancel(Function0<Unit> onCancel) {
        // Same order for the cancel callback. Like every setter here, it returns this for
        // chaining.
        onMutation();
        this.onCancel = onCancel;
        return this;
    }
}

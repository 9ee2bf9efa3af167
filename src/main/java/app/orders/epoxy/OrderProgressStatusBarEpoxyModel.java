/*
 * Defines an order-progress row for an OrderPresentationModel. It extends OrderProgressBase, binds
 * a TrackMyOrderHolder and inflates its layout by default. Unlike the rows that share withId, this
 * model offers no fixed id, so callers supply one through id. The presentationModel setter must
 * run before the model is added to an EpoxyController. Epoxy's debug validation then checks the
 * hash taken on adding before and after each bind.
 */
package app.orders.epoxy;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import nz.co.ixletro.android.pickup.R;
import nz.co.ixletro.clickcollect.common.epoxy.helpers.EpoxyVerticalSpacing;
import nz.co.ixletro.clickcollect.orders.models.presentation.OrderPresentationModel;

public final class OrderProgressStatusBarEpoxyModel extends OrderProgressBase implements GeneratedModel<TrackMyOrderHolder> {
    @Override
    protected TrackMyOrderHolder createNewHolder(ViewParent parent) {
        return new TrackMyOrderHolder();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, TrackMyOrderHolder object, int i) {
        // Before bind, checks that presentationModel and spacing hash as they did on adding.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public void handlePostBind(TrackMyOrderHolder object, int i) {
        // After bind, catches a change made by the bind code.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The model must be added first so the recorded hash is its state on joining the
        // controller.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof OrderProgressStatusBarEpoxyModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        OrderProgressStatusBarEpoxyModel orderProgressStatusBarEpoxyModel = (OrderProgressStatusBarEpoxyModel) obj;
        orderProgressStatusBarEpoxyModel.getClass();
        OrderPresentationModel orderPresentationModel = this.presentationModel;
        // Null-safe comparison: both null match, one null does not; spacing follows the same rule.
        if (orderPresentationModel == null ? orderProgressStatusBarEpoxyModel.presentationModel != null : !orderPresentationModel.equals(orderProgressStatusBarEpoxyModel.presentationModel)) {
            return false;
        }
        EpoxyVerticalSpacing epoxyVerticalSpacing = this.spacing;
        if (epoxyVerticalSpacing == null ? orderProgressStatusBarEpoxyModel.spacing != null : !epoxyVerticalSpacing.equals(orderProgressStatusBarEpoxyModel.spacing)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i;
        // Null fields add 0 and int overflow wraps. Example: base hash 0, presentationModel hash 7
        // and spacing hash 2 give (0+7)*31+2 = 219.
        int hashCode = super.hashCode() * 28629151;
        OrderPresentationModel orderPresentationModel = this.presentationModel;
        if (orderPresentationModel != null) {
            i = orderPresentationModel.hashCode();
        } else {
            i = 0;
        }
        EpoxyVerticalSpacing epoxyVerticalSpacing = this.spacing;
        return ((hashCode + i) * 31) + (epoxyVerticalSpacing != null ? epoxyVerticalSpacing.hashCode() : 0);
    }

    @Override
    protected int getDefaultLayout() {
        // Epoxy inflates this layout unless another is set on the model.
        return R.layout.row_pickup_order_prgoresss;
    }

    @Override
    public OrderProgressStatusBarEpoxyModel id(CharSequence key) {
        // Both id overloads return this type so an id call can be chained with presentationModel.
        super.id(key);
        return this;
    }

    @Override
    public OrderProgressStatusBarEpoxyModel id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public final String toString() {
        // Prints presentationModel and spacing, followed by the base model's description.
        return "OrderProgressStatusBarEpoxyModel_{presentationModel=" + this.presentationModel + ", epoxyVerticalSpacing=" + this.spacing + "}" + super.toString();
    }

    public OrderProgressStatusBarEpoxyModel presentationModel(OrderPresentationModel presentationModel) {
        // onMutation precedes the assignment so an edit to an already-added model is rejected
        // before the hash changes.
        onMutation();
        this.presentationModel = presentationModel;
        return this;
    }
}

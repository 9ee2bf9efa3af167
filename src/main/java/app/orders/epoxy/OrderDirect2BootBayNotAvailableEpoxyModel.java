/*
 * Describes the row shown when no pickup bay is available. It holds a D2bOrderPresentationModel
 * and a click listener that receives an OrderNotification. The setters run onMutation before they
 * write, bayNotAvailable gives the row a fixed id, and addTo records the hash that the bind hooks
 * check. The listener takes part in equals and hashCode, so it affects whether Epoxy rebinds the
 * row.
 */
package app.orders.epoxy;

import android.view.ViewParent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.pickup.D2bOrderPresentationModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import nz.co.ixletro.android.pickup.R;
import orders.ui.OrderNotification;

public final class OrderDirect2BootBayNotAvailableEpoxyModel extends PickupCtaModel implements GeneratedModel<OrderCtaHolder> {

    @Override
    protected int getDefaultLayout() {
        return R.layout.row_order_d2b_pickup_bay_not_available;
    }

    public final OrderDirect2BootBayNotAvailableEpoxyModel presentationModel(D2bOrderPresentationModel model) {
        onMutation();
        // The parameter is named model but is stored in presentationModel, which the hash,
        // equality and toString read.
        this.presentationModel = model;
        return this;
    }

    /**
     * Stores the listener in clickListener; since that field feeds hashCode, calling this after
     * addTo makes the bind checks fail.
     */
    public final OrderDirect2BootBayNotAvailableEpoxyModel setCallback(Function1<OrderNotification, Unit> clickListener) {
        onMutation();
        this.clickListener = clickListener;
        return this;
    }

    /**
     * A fixed string id lets Epoxy match this row across builds by key rather than by position.
     */
    public final OrderDirect2BootBayNotAvailableEpoxyModel bayNotAvailable() {
        id("bay_not_available");
        return this;
    }

    @Override
    protected OrderCtaHolder createNewHolder(ViewParent parent) {
        return new OrderCtaHolder();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, OrderCtaHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final int hashCode() {
        // 28629151 == 31^5
        int result = super.hashCode() * 28629151;
        // Example: with a superclass hash of 2 and all fields null, the result is 2 × 28629151 =
        // 57258302, and then overflowing int multiplications by 31 for the other two fields.
        result = result + ((presentationModel != null) ? presentationModel.hashCode() : 0);
        result = 31 * result + ((clickListener != null) ? clickListener.hashCode() : 0);
        result = 31 * result + ((spacing != null) ? spacing.hashCode() : 0);
        return result;
    }

    @Override
    public void handlePostBind(OrderCtaHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final String toString() {
        // clickListener is not printed, although it is used by equals and hashCode.
        return "OrderDirect2BootBayNotAvailableEpoxyModel_{presentationModel=" + presentationModel + ", epoxyVerticalSpacing=" + spacing + "}" + super.toString();
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the hash only after the superclass has finished adding the model.
        addWithDebugValidation(controller);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OrderDirect2BootBayNotAvailableEpoxyModel)) return false;
        // Checking the superclass first means that two rows with different superclass state are
        // never equal, even if all three fields match.
        if (!super.equals(o)) return false;

        OrderDirect2BootBayNotAvailableEpoxyModel that = (OrderDirect2BootBayNotAvailableEpoxyModel) o;

        if (presentationModel != null ? !presentationModel.equals(that.presentationModel) : that.presentationModel != null)
            return false;
        // A listener object compares by its own equals, so a new object on each build makes the
        // model unequal unless that object defines equals.
        if (clickListener != null ? !clickListener.equals(that.clickListener) : that.clickListener != null)
            return false;
        if (spacing != null ? !spacing.equals(that.spacing) : that.spacing != null) return false;

        return true;
    }

    @Override
    public OrderDirect2BootBayNotAvailableEpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public OrderDirect2BootBayNotAvailableEpoxyModel id(long id) {
        super.id(id);
        return this;
    }
}

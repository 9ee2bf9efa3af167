/*
 * Defines the bay-selection row for a D2bOrderPresentationModel. It builds on
 * BaySelectionModelBase, binds through a PickupCtaHolder and inflates
 * row_order_d2b_pickup_bay_selection by default. Setters and withId return the model for chaining
 * and must be called before it is added to an EpoxyController. After addTo, Epoxy's debug
 * validation checks that the hash taken on adding is unchanged before and after bind. Equality and
 * hashing cover presentationModel, the onBaySelected callback and spacing, so any of them changing
 * marks the row as different when the controller diffs.
 */
package app.orders.epoxy;

import android.view.ViewParent;

import orders.ui.OrderNotification;
import app.pickup.D2bOrderPresentationModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import nz.co.ixletro.android.pickup.R;
import nz.co.ixletro.clickcollect.common.epoxy.helpers.EpoxyVerticalSpacing;

public final class OrderDirect2BootBaySelectionEpoxyModel extends BaySelectionModelBase implements GeneratedModel<PickupCtaHolder> {
    @Override
    protected PickupCtaHolder createNewHolder(ViewParent parent) {
        return new PickupCtaHolder();
    }

    public final OrderDirect2BootBaySelectionEpoxyModel withId() {
        // Uses the fixed key "bay_selection", so every instance gets the same id and the row keeps
        // one identity across rebuilds of the controller.
        id("bay_selection");
        return this;
    }

    public final OrderDirect2BootBaySelectionEpoxyModel listener(Function2<OrderNotification, Integer, Unit> function2) {
        // The callback takes an OrderNotification and an Integer and is stored in onBaySelected.
        // onMutation runs first so an edit to an already-added model is rejected before the stored
        // value changes.
        onMutation();
        this.onBaySelected = function2;
        return this;
    }

    public final OrderDirect2BootBaySelectionEpoxyModel presentationModel(D2bOrderPresentationModel d2bOrderPresentationModel) {
        // Same mutation check, then stores the presentation model read by equals, hashCode and
        // toString.
        onMutation();
        this.presentationModel = d2bOrderPresentationModel;
        return this;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, PickupCtaHolder object, int i) {
        // Pre-bind check that presentationModel, onBaySelected and spacing still hash as they did
        // when the model was added.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public void handlePostBind(PickupCtaHolder object, int i) {
        // Post-bind check catching a field altered during the bind call itself.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The model must be added first so the hash recorded by debug validation reflects its
        // state on joining the controller.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof OrderDirect2BootBaySelectionEpoxyModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        OrderDirect2BootBaySelectionEpoxyModel orderDirect2BootBaySelectionEpoxyModel = (OrderDirect2BootBaySelectionEpoxyModel) obj;
        orderDirect2BootBaySelectionEpoxyModel.getClass();
        D2bOrderPresentationModel d2bOrderPresentationModel = this.presentationModel;
        // Null-safe: two nulls match, one null does not. The same test follows for the callback
        // and spacing.
        if (d2bOrderPresentationModel == null ? orderDirect2BootBaySelectionEpoxyModel.presentationModel != null : !d2bOrderPresentationModel.equals(orderDirect2BootBaySelectionEpoxyModel.presentationModel)) {
            return false;
        }
        Function2<? super OrderNotification, ? super Integer, Unit> function2 = this.onBaySelected;
        // The callback is compared with its own equals. Supplying a new callback object each build
        // can therefore make the row differ even when the data is the same.
        if (function2 == null ? orderDirect2BootBaySelectionEpoxyModel.onBaySelected != null : !function2.equals(orderDirect2BootBaySelectionEpoxyModel.onBaySelected)) {
            return false;
        }
        EpoxyVerticalSpacing epoxyVerticalSpacing = this.spacing;
        if (epoxyVerticalSpacing == null ? orderDirect2BootBaySelectionEpoxyModel.spacing != null : !epoxyVerticalSpacing.equals(orderDirect2BootBaySelectionEpoxyModel.spacing)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i;
        // Each null field counts as 0 and the int arithmetic wraps on overflow. Example: base hash
        // 0, presentationModel hash 3, null callback and spacing hash 1 give ((0+3)*31+0)*31+1 =
        // 2884.
        int hashCode = super.hashCode() * 28629151;
        D2bOrderPresentationModel d2bOrderPresentationModel = this.presentationModel;
        int i2 = 0;
        if (d2bOrderPresentationModel != null) {
            i = d2bOrderPresentationModel.hashCode();
        } else {
            i = 0;
        }
        int i3 = (hashCode + i) * 31;
        Function2<? super OrderNotification, ? super Integer, Unit> function2 = this.onBaySelected;
        if (function2 != null) {
            i2 = function2.hashCode();
        }
        EpoxyVerticalSpacing epoxyVerticalSpacing = this.spacing;
        return ((i3 + i2) * 31) + (epoxyVerticalSpacing != null ? epoxyVerticalSpacing.hashCode() : 0);
    }

    @Override
    protected int getDefaultLayout() {
        // Epoxy inflates this layout unless a different one is set on the model.
        return R.layout.row_order_d2b_pickup_bay_selection;
    }

    @Override
    public OrderDirect2BootBaySelectionEpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public OrderDirect2BootBaySelectionEpoxyModel id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public final String toString() {
        // onBaySelected is not printed; only presentationModel and spacing come before the base
        // description.
        return "OrderDirect2BootBaySelectionEpoxyModel_{presentationModel=" + this.presentationModel + ", epoxyVerticalSpacing=" + this.spacing + "}" + super.toString();
    }
}

/*
 * Describes the pickup check-in call-to-action row. The setters store a
 * PickupOrderPresentationModel and a callback that receives an OrderNotification, each after
 * onMutation. checkIn gives a fixed id, and addTo captures the hash that both bind hooks verify.
 * The order, callback, spacing and superclass state decide equality, so any of them can trigger a
 * rebind.
 */
package app.orders.epoxy;

import android.view.ViewParent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.pickup.PickupOrderPresentationModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import nz.co.ixletro.android.pickup.R;
import orders.ui.OrderNotification;

public final class OrderPickUpCheckInEpoxyModel extends OrderCtaModel implements GeneratedModel<OrderCtaHolder4> {

    @Override
    public void handlePostBind(OrderCtaHolder4 object, int position) {
        // Throws under Epoxy debug validation if binding changed a field that feeds hashCode.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final String toString() {
        // onCtaClick is not printed, although equals and hashCode include it.
        return "OrderPickUpCheckInEpoxyModel_{presentationModel=" + presentationModel + ", epoxyVerticalSpacing=" + spacing + "}" + super.toString();
    }

    public final OrderPickUpCheckInEpoxyModel checkIn() {
        // The constant key keeps one stable id for this row across builds.
        id("check_in");
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records hashCode after super.addTo; later changes to these fields make the bind checks
        // throw.
        addWithDebugValidation(controller);
    }

    public final OrderPickUpCheckInEpoxyModel presentationModel(PickupOrderPresentationModel model) {
        onMutation();
        this.presentationModel = model;
        return this;
    }

    @Override
    protected OrderCtaHolder4 createNewHolder(ViewParent parent) {
        // parent is unused, and a new holder is made for each view holder Epoxy creates.
        return new OrderCtaHolder4();
    }

    public final OrderPickUpCheckInEpoxyModel setCallback(Function1<OrderNotification, Unit> callback) {
        onMutation();
        // Writes onCtaClick; the method name setCallback does not match the field name.
        onCtaClick = callback;
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.row_order_pickup_check_in;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, OrderCtaHolder4 object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final int hashCode() {
        // 28629151 == 31^5
        int result = super.hashCode() * 28629151;
        // Example: if the superclass hash and all fields are 0, the result stays 0, because every
        // step multiplies or adds zero.
        result = result + ((presentationModel != null) ? presentationModel.hashCode() : 0);
        result = 31 * result + ((onCtaClick != null) ? onCtaClick.hashCode() : 0);
        result = 31 * result + ((spacing != null) ? spacing.hashCode() : 0);
        return result;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OrderPickUpCheckInEpoxyModel)) return false;
        if (!super.equals(o)) return false;

        OrderPickUpCheckInEpoxyModel that = (OrderPickUpCheckInEpoxyModel) o;

        if (presentationModel != null ? !presentationModel.equals(that.presentationModel) : that.presentationModel != null)
            return false;
        // Two null callbacks are equal; otherwise the callback's own equals decides, which for
        // plain function objects means the same instance.
        if (onCtaClick != null ? !onCtaClick.equals(that.onCtaClick) : that.onCtaClick != null)
            return false;
        if (spacing != null ? !spacing.equals(that.spacing) : that.spacing != null) return false;

        return true;
    }

    @Override
    public OrderPickUpCheckInEpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public OrderPickUpCheckInEpoxyModel id(long id) {
        super.id(id);
        return this;
    }
}

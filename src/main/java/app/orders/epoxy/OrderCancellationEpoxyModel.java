/*
 * Describes one cancellation row in an Epoxy list. Chained setters fill in the order, the config
 * and three click callbacks. The controller then adds the model through addTo, and Epoxy creates
 * an OrderDetailsHolder and binds it. Each setter calls onMutation before it writes, and both bind
 * hooks check that the state has not changed since addTo, so every field must be set before the
 * model is added. equals and hashCode cover the same fields plus superclass state, and Epoxy's
 * diffing uses them to decide whether the row must be rebound.
 */
package app.orders.epoxy;

import android.view.ViewParent;
import nz.co.ixletro.clickcollect.common.data.model.OrdersConfig;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import nz.co.ixletro.clickcollect.orders.models.presentation.OrderPresentationModel;

import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import nz.co.ixletro.android.pickup.R;

/**
 * Row model for the cancellation layout; six fields plus pickUpCheckEnabled, together with the
 * superclass, decide equality.
 */
public final class OrderCancellationEpoxyModel extends CancelOrderSectionModel implements GeneratedModel<OrderDetailsHolder> {

    /**
     * Epoxy inflates this layout for the row unless another layout was set on the model.
     */
    @Override
    protected int getDefaultLayout() {
        return R.layout.row_order_cancellation;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, OrderDetailsHolder object, int position) {
        // Throws if any field that feeds hashCode changed after addTo recorded the hash; Epoxy
        // runs this check only while its debug validation is on.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(OrderDetailsHolder object, int position) {
        // Repeats the check after binding, which catches bind code that mutates the model;
        // position is used only in the error report.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final int hashCode() {
        // 28629151 == 31^5
        int result = super.hashCode() * 28629151;
        // The first field is added straight onto the scaled superclass hash; each later field
        // multiplies by 31 first, and a null field adds 0.
        result = result + ((presentationModel != null) ? presentationModel.hashCode() : 0);
        // false adds 0 and true adds 1, so pickUpCheckEnabled still changes the hash even though
        // it has no object hash.
        result = 31 * result + (pickUpCheckEnabled ? 1 : 0);
        // Callbacks are hashed and compared through their own equals, so passing a new function
        // object on every build makes the model differ from the last one, unless that object
        // defines equals.
        result = 31 * result + ((cancelClicked != null) ? cancelClicked.hashCode() : 0);
        result = 31 * result + ((onLinkClicked != null) ? onLinkClicked.hashCode() : 0);
        result = 31 * result + ((tosClicked != null) ? tosClicked.hashCode() : 0);
        result = 31 * result + ((ordersConfig != null) ? ordersConfig.hashCode() : 0);
        result = 31 * result + ((spacing != null) ? spacing.hashCode() : 0);
        return result;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OrderCancellationEpoxyModel)) return false;
        // Superclass state is compared before any field of this class, and a mismatch there
        // returns false at once.
        if (!super.equals(o)) return false;

        OrderCancellationEpoxyModel that = (OrderCancellationEpoxyModel) o;

        if (presentationModel != null ? !presentationModel.equals(that.presentationModel) : that.presentationModel != null)
            return false;
        // A primitive, so it is compared directly without the null handling the object fields
        // need.
        if (pickUpCheckEnabled != that.pickUpCheckEnabled) return false;
        if (cancelClicked != null ? !cancelClicked.equals(that.cancelClicked) : that.cancelClicked != null)
            return false;
        if (onLinkClicked != null ? !onLinkClicked.equals(that.onLinkClicked) : that.onLinkClicked != null)
            return false;
        if (tosClicked != null ? !tosClicked.equals(that.tosClicked) : that.tosClicked != null)
            return false;
        if (ordersConfig != null ? !ordersConfig.equals(that.ordersConfig) : that.ordersConfig != null)
            return false;
        if (spacing != null ? !spacing.equals(that.spacing) : that.spacing != null) return false;

        return true;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Runs after super.addTo and records the current hashCode, which handlePreBind and
        // handlePostBind later compare against.
        addWithDebugValidation(controller);
    }

    @Override
    public final String toString() {
        // Prints presentationModel, pickUpCheckEnabled, ordersConfig and spacing and leaves out
        // the three callbacks; the superclass text follows the closing brace.
        return "OrderCancellationEpoxyModel_{presentationModel=" + presentationModel + ", cancellable=" + pickUpCheckEnabled + ", ordersConfig=" + ordersConfig + ", epoxyVerticalSpacing=" + spacing + "}" + super.toString();
    }

    @Override
    protected OrderDetailsHolder createNewHolder(ViewParent parent) {
        // Returns a new, empty holder on each call and ignores parent; Epoxy binds the row's views
        // into it afterwards.
        return new OrderDetailsHolder();
    }

    @Override
    public OrderCancellationEpoxyModel id(CharSequence key) {
        // Overridden only to narrow the return type, so that chained setters stay available after
        // id.
        super.id(key);
        return this;
    }

    @Override
    public OrderCancellationEpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    public OrderCancellationEpoxyModel presentationModel(OrderPresentationModel presentationModel) {
        // onMutation has to run before the write so that Epoxy can refuse changes to a model
        // already added to a controller; every setter below follows the same order.
        onMutation();
        this.presentationModel = presentationModel;
        return this;
    }

    public OrderCancellationEpoxyModel pickUpCheckEnabled(boolean pickUpCheckEnabled) {
        onMutation();
        this.pickUpCheckEnabled = pickUpCheckEnabled;
        return this;
    }

    public OrderCancellationEpoxyModel tosClicked(Function0<Unit> tosClicked) {
        onMutation();
        this.tosClicked = tosClicked;
        return this;
    }

    public OrderCancellationEpoxyModel onLinkClicked(Function1<String, Unit> onLinkClicked) {
        onMutation();
        this.onLinkClicked = onLinkClicked;
        return this;
    }

    public OrderCancellationEpoxyModel cancelClicked(Function1<OrderPresentationModel, Unit> cancelClicked) {
        onMutation();
        this.cancelClicked = cancelClicked;
        return this;
    }

    public OrderCancellationEpoxyModel ordersConfig(OrdersConfig ordersConfig) {
        onMutation();
        this.ordersConfig = ordersConfig;
        return this;
    }
}

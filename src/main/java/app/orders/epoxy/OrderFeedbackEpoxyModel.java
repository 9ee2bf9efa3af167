/*
 * Describes the order feedback row. A presentation model and a feedback callback that receives a
 * CdxOrder are set through chained setters before addTo. Epoxy then creates an OrderFeedbackHolder
 * and binds it, and the pre-bind and post-bind hooks check that nothing changed since addTo.
 * equals and hashCode use the presentation model, the callback, spacing and superclass state.
 */
package app.orders.epoxy;

import android.view.ViewParent;
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import nz.co.ixletro.clickcollect.orders.models.presentation.OrderPresentationModel;

import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import nz.co.ixletro.android.pickup.R;

public final class OrderFeedbackEpoxyModel extends OrderFeedbackModel implements GeneratedModel<OrderFeedbackHolder> {

    @Override
    protected int getDefaultLayout() {
        return R.layout.row_order_feedback;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, OrderFeedbackHolder object, int position) {
        // Under Epoxy debug validation this throws if presentationModel, onFeedbackClick or
        // spacing changed after addTo.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    protected OrderFeedbackHolder createNewHolder(ViewParent parent) {
        // Returns a fresh holder and does not use parent.
        return new OrderFeedbackHolder();
    }

    @Override
    public final int hashCode() {
        // 28629151 == 31^5
        int result = super.hashCode() * 28629151;
        // presentationModel is added without a further multiply; onFeedbackClick and spacing each
        // multiply the running sum by 31 first, and a null adds 0.
        result = result + ((presentationModel != null) ? presentationModel.hashCode() : 0);
        result = 31 * result + ((onFeedbackClick != null) ? onFeedbackClick.hashCode() : 0);
        result = 31 * result + ((spacing != null) ? spacing.hashCode() : 0);
        return result;
    }

    @Override
    public void handlePostBind(OrderFeedbackHolder object, int position) {
        // Catches changes made while binding, such as a bind that writes a field of the model.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OrderFeedbackEpoxyModel)) return false;
        if (!super.equals(o)) return false;

        OrderFeedbackEpoxyModel that = (OrderFeedbackEpoxyModel) o;

        if (presentationModel != null ? !presentationModel.equals(that.presentationModel) : that.presentationModel != null)
            return false;
        // Callback identity counts here: a new function object on each build counts as a change
        // unless it defines its own equals.
        if (onFeedbackClick != null ? !onFeedbackClick.equals(that.onFeedbackClick) : that.onFeedbackClick != null)
            return false;
        if (spacing != null ? !spacing.equals(that.spacing) : that.spacing != null) return false;

        return true;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Must follow super.addTo so that the hash is captured after the model is in the
        // controller.
        addWithDebugValidation(controller);
    }

    @Override
    public final String toString() {
        // The callback is left out, so two unequal models can print the same text.
        return "OrderFeedbackEpoxyModel_{presentationModel=" + presentationModel + ", epoxyVerticalSpacing=" + spacing + "}" + super.toString();
    }

    @Override
    public OrderFeedbackEpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public OrderFeedbackEpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * onMutation runs first so that Epoxy can reject this write once the model has been added.
     */
    public OrderFeedbackEpoxyModel presentationModel(OrderPresentationModel presentationModel) {
        onMutation();
        this.presentationModel = presentationModel;
        return this;
    }

    /**
     * The callback is later handed a CdxOrder, not the presentation model set above.
     */
    public OrderFeedbackEpoxyModel onFeedbackClick(Function1<CdxOrder, Unit> onFeedbackClick) {
        onMutation();
        this.onFeedbackClick = onFeedbackClick;
        return this;
    }
}

package app.orders.epoxy;

import android.view.ViewParent;

import com.airbnb.epoxy.h0_2;
import com.airbnb.epoxy.q_2;
import com.airbnb.epoxy.t_2;
import com.airbnb.epoxy.v_2;
import nz.co.ixletro.android.pickup.R;

/**
 * Row model for the order feedback layout; equality covers presentationModel, onFeedbackClick and
 * spacing on top of the superclass.
 */
public final class OrderFeedbackEpoxyModel extends OrderFeedbackModel implements h0_2<OrderFeedbackHolder> {

    @Override
    public final int k() {
        return R.layout.row_order_feedback;
    }

    @Override
    public final void a(OrderFeedbackHolder object, int position) {
        y(position, "The model was changed between being added to the controller and being bound.");
    }

    @Override
    public final t_2 A(ViewParent parent) {
        return new OrderFeedbackHolder();
    }

    @Override
    public final int hashCode() {
        // 28629151 == 31^5
        int result = super.hashCode() * 28629151;
        result = result + ((presentationModel != null) ? presentationModel.hashCode() : 0);
        result = 31 * result + ((onFeedbackClick != null) ? onFeedbackClick.hashCode() : 0);
        // Null fields add 0. With a super hash of 1 and all three fields null, 31 * 31 * 28629151
        // wraps in int arithmetic to 1742810335.
        result = 31 * result + ((spacing != null) ? spacing.hashCode() : 0);
        return result;
    }

    @Override
    public final void b(int position, OrderFeedbackHolder object) {
        y(position, "The model was changed during the bind call.");
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OrderFeedbackEpoxyModel)) return false;
        if (!super.equals(o)) return false;

        OrderFeedbackEpoxyModel that = (OrderFeedbackEpoxyModel) o;

        if (presentationModel != null ? !presentationModel.equals(that.presentationModel) : that.presentationModel != null)
            return false;
        // The click callback takes part in equality, so a different callback object makes the
        // model unequal unless its own equals says otherwise.
        if (onFeedbackClick != null ? !onFeedbackClick.equals(that.onFeedbackClick) : that.onFeedbackClick != null)
            return false;
        if (spacing != null ? !spacing.equals(that.spacing) : that.spacing != null) return false;

        return true;
    }

    @Override
    public final void c(q_2 controller) {
        controller.addInternal(this);
        d(controller);
    }

    @Override
    public final void x(OrderFeedbackHolder object) {
    }

    @Override
    public final String toString() {
        // Leaves out onFeedbackClick, so two models that print the same can still be unequal.
        return "OrderFeedbackEpoxyModel_{presentationModel=" + presentationModel + ", epoxyVerticalSpacing=" + spacing + "}" + super.toString();
    }

    @Override
    public final void t(float x, float y, int scroll, int height, OrderFeedbackHolder object) {
    }

    @Override
    public final void u(int position, OrderFeedbackHolder object) {
    }

    @Override
    public final v_2 n(long id) {
        super.n(id);
        return this;
    }

    @Override
    public final void D(OrderFeedbackHolder object) {
    }
}

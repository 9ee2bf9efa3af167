package app.orders.epoxy;

import android.view.ViewParent;

import app.pickup.D2bOrderPresentationModel;
import com.airbnb.epoxy.h0_2;
import com.airbnb.epoxy.q_2;
import com.airbnb.epoxy.t_2;
import com.airbnb.epoxy.v_2;
import nz.co.ixletro.android.pickup.R;

/**
 * Row model for the arrived self-pickup layout; equality covers model and spacing on top of
 * whatever the superclass compares.
 */
public final class OrderDirect2BootArrSelfPickupEpoxyModel extends OrderCtaModelBase implements h0_2<PlaceholderHolder> {

    @Override
    public final int k() {
        return R.layout.row_order_d2b_arrived_self_pickup;
    }

    public final OrderDirect2BootArrSelfPickupEpoxyModel presentationModel(D2bOrderPresentationModel model) {
        q();
        // Stored in the field named model, which toString labels presentationModel.
        this.model = model;
        return this;
    }

    public final OrderDirect2BootArrSelfPickupEpoxyModel selfPickup() {
        // The key is fixed, so every model built through this method passes the same value.
        this.o("self_pickup");
        return this;
    }

    @Override
    public final t_2 A(ViewParent parent) {
        return new PlaceholderHolder();
    }

    @Override
    public final void a(PlaceholderHolder object, int position) {
        y(position, "The model was changed between being added to the controller and being bound.");
    }

    @Override
    public final int hashCode() {
        // 28629151 == 31^5
        int result = super.hashCode() * 28629151;
        // The first field is added without a 31 multiplier because the super hash was already
        // scaled by 31^5.
        result = result + ((model != null) ? model.hashCode() : 0);
        // Null fields add 0. With a super hash of 1 and both fields null, the result is 31 *
        // 28629151 = 887503681.
        result = 31 * result + ((spacing != null) ? spacing.hashCode() : 0);
        return result;
    }

    @Override
    public final void b(int position, PlaceholderHolder object) {
        y(position, "The model was changed during the bind call.");
    }

    @Override
    public final String toString() {
        return "OrderDirect2BootArrSelfPickupEpoxyModel_{presentationModel=" + model + ", epoxyVerticalSpacing=" + spacing + "}" + super.toString();
    }

    @Override
    public final void c(q_2 controller) {
        controller.addInternal(this);
        d(controller);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Keep the fields compared here identical to those in hashCode, or equal models could hash
        // differently.
        if (!(o instanceof OrderDirect2BootArrSelfPickupEpoxyModel)) return false;
        if (!super.equals(o)) return false;

        OrderDirect2BootArrSelfPickupEpoxyModel that = (OrderDirect2BootArrSelfPickupEpoxyModel) o;

        if (model != null ? !model.equals(that.model) : that.model != null) return false;
        if (spacing != null ? !spacing.equals(that.spacing) : that.spacing != null) return false;

        return true;
    }

    @Override
    public final void u(int position, PlaceholderHolder object) {
    }

    @Override
    public final void x(PlaceholderHolder object) {
    }

    @Override
    public final void D(PlaceholderHolder object) {
    }

    @Override
    public final void t(float x, float y, int scroll, int height, PlaceholderHolder object) {
    }

    @Override
    public final v_2 n(long id) {
        super.n(id);
        // Returns this model rather than whatever super returns.
        return this;
    }
}

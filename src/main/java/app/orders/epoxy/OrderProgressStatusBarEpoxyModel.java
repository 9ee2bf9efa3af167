package app.orders.epoxy;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import nz.co.ixletro.android.pickup.R;
import nz.co.ixletro.clickcollect.common.epoxy.helpers.EpoxyVerticalSpacing;
import nz.co.ixletro.clickcollect.orders.models.presentation.OrderPresentationModel;

/**
 * Order progress row. Equality covers presentationModel and epoxyVerticalSpacing. No withId or
 * setters are declared in this class.
 */
public final class OrderProgressStatusBarEpoxyModel extends OrderProgressBase implements GeneratedModel<TrackMyOrderHolder> {
    @Override
    public final EpoxyHolder A(ViewParent viewParent) {
        // A fresh holder is returned on each call.
        return new TrackMyOrderHolder();
    }

    @Override
    public final void a(Object obj, int i) {
        y(i, "The model was changed between being added to the controller and being bound.");
    }

    @Override
    public final void b(int i, Object obj) {
        y(i, "The model was changed during the bind call.");
    }

    @Override
    public final void c(EpoxyController controller) {
        // The model is added through addInternal before d is called with the controller.
        controller.addInternal(this);
        d(controller);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof OrderProgressStatusBarEpoxyModel)) {
            return false;
        }
        // The base comparison runs before the fields declared for this row.
        if (!super.equals(obj)) {
            return false;
        }
        OrderProgressStatusBarEpoxyModel orderProgressStatusBarEpoxyModel = (OrderProgressStatusBarEpoxyModel) obj;
        orderProgressStatusBarEpoxyModel.getClass();
        OrderPresentationModel orderPresentationModel = this.presentationModel;
        if (orderPresentationModel == null ? orderProgressStatusBarEpoxyModel.presentationModel != null : !orderPresentationModel.equals(orderProgressStatusBarEpoxyModel.presentationModel)) {
            return false;
        }
        EpoxyVerticalSpacing epoxyVerticalSpacing = this.epoxyVerticalSpacing;
        if (epoxyVerticalSpacing == null ? orderProgressStatusBarEpoxyModel.epoxyVerticalSpacing != null : !epoxyVerticalSpacing.equals(orderProgressStatusBarEpoxyModel.epoxyVerticalSpacing)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i;
        // When presentationModel and spacing are both null, the result is super.hashCode() *
        // 28629151 * 31, wrapped to int.
        int hashCode = super.hashCode() * 28629151;
        OrderPresentationModel orderPresentationModel = this.presentationModel;
        if (orderPresentationModel != null) {
            i = orderPresentationModel.hashCode();
        } else {
            i = 0;
        }
        EpoxyVerticalSpacing epoxyVerticalSpacing = this.epoxyVerticalSpacing;
        return ((hashCode + i) * 31) + (epoxyVerticalSpacing != null ? epoxyVerticalSpacing.hashCode() : 0);
    }

    @Override
    public final int k() {
        return R.layout.row_pickup_order_prgoresss;
    }

    @Override
    public final EpoxyModel n(long j) {
        super.n(j);
        return this;
    }

    @Override
    public final void t(float f, float f2, int i, int i2, Object obj) {
    }

    @Override
    public final String toString() {
        // The text lists the same two fields that equals compares, followed by the base class
        // text.
        return "OrderProgressStatusBarEpoxyModel_{presentationModel=" + this.presentationModel + ", epoxyVerticalSpacing=" + this.epoxyVerticalSpacing + "}" + super.toString();
    }

    @Override
    public final void u(int i, Object obj) {
    }

    @Override
    public final void x(Object obj) {
    }

    @Override
    public final void D(EpoxyHolder holder) {
    }

    @Override
    public final void u(int i, EpoxyHolder holder) {
    }

    @Override
    public final void x(EpoxyHolder holder) {
    }
}

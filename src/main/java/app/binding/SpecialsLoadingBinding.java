/*
 * Binds a specials screen made of a list, a loading image, progress indicator and message, and an
 * offline banner inside a ConstraintLayout. The constructor maps six slots, checks each view's
 * type by cast, registers the binding on the root and schedules a rebind. Nothing is bound
 * afterwards, so executeBindings only clears the dirty value.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;

import nz.co.ixletro.android.pickup.R;

public final class SpecialsLoadingBinding extends BaseFlaggedBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Starts at -1 so every bit reads as pending until the constructor's invalidateAll sets it to
     * 2.
     */
    public long dirtyFlags = -1L;

    static {
        int id = R.id.rv_specials;
        viewIds.put(id, 1);
        id = R.id.iv_screen_loading_image;
        viewIds.put(id, 2);
        id = R.id.pb_screen_loading_indicator;
        viewIds.put(id, 3);
        id = R.id.tv_screen_loading_message;
        viewIds.put(id, 4);
        id = R.id.ll_offline_banner_offers;
        viewIds.put(id, 5);
    }

    public SpecialsLoadingBinding(DataBindingComponent bindingComponent, View view) {
        // Six slots cover the five table entries plus slot 0, which must be the ConstraintLayout;
        // a view of another type makes a cast throw ClassCastException.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, (ViewDataBinding.IncludedLayouts) null, viewIds));
    }

    private SpecialsLoadingBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        super(bindingComponent, view, 0);
        // The mapped views are only type-checked; this binding keeps no references to them.
        ImageView loadingImage = (ImageView) views[2];
        LinearLayout offlineBanner = (LinearLayout) views[5];
        ProgressBar loadingIndicator = (ProgressBar) views[3];
        EpoxyRecyclerView specialsList = (EpoxyRecyclerView) views[1];
        TextView loadingMessage = (TextView) views[4];
        ((ConstraintLayout) views[0]).setTag((Object) null);
        // Registering the binding under the dataBinding tag lets it be found from the root view
        // later.
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }

    }
}

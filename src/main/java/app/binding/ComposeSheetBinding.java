/*
 * Binds a sheet layout of four mapped views and hands its ComposeView to the base class as the
 * container. With no variables or observed fields, the only state is a dirty value that
 * invalidateAll sets to 1 and executeBindings clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import nz.co.ixletro.android.pickup.R;

public final class ComposeSheetBinding extends ContainerBinding {
    /**
     * Maps the close button, scroll view and compose view ids to slots 1 to 3; slot 0 holds the
     * CoordinatorLayout cast in the private constructor.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Starts at -1 so every bit reads as pending until the constructor's invalidateAll replaces it
     * with 1.
     */
    public long dirtyFlags = -1L;

    static {
        int id = R.id.close_btn;
        viewIds.put(id, 1);
        id = R.id.nested_scroll_view;
        viewIds.put(id, 2);
        id = R.id.compose_view;
        viewIds.put(id, 3);
    }

    public ComposeSheetBinding(DataBindingComponent bindingComponent, View view) {
        // Four slots cover the three table entries plus slot 0; a layout whose views have other
        // types makes a cast in the private constructor throw ClassCastException.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, (ViewDataBinding.IncludedLayouts) null, viewIds));
    }

    private ComposeSheetBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        super(bindingComponent, view, (ComposeView) views[3]);
        // Only the compose view is kept; the other mapped views are just type-checked.
        FloatingActionButton closeButton = (FloatingActionButton) views[1];
        ComposeView composeView = (ComposeView) views[3];
        NestedScrollView nestedScrollView = (NestedScrollView) views[2];
        ((CoordinatorLayout) views[0]).setTag((Object) null);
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
            this.dirtyFlags = 1L;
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

/*
 * Binds a layout holding a dismiss button and a ComposeView, handing both to the base class after
 * mapping them. No variables or click handling exist here: invalidateAll sets the dirty value to 1
 * and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import nz.co.ixletro.android.pickup.R;

public final class FabDismissBinding extends ComposeFabBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        int id = R.id.fab_dismiss;
        viewIds.put(id, 1);
        id = R.id.compose_view;
        viewIds.put(id, 2);
    }

    /**
     * Starts at -1 so the binding reads as pending until the constructor's invalidateAll sets it
     * to 1.
     */
    public long dirtyFlags = -1L;

    public FabDismissBinding(DataBindingComponent bindingComponent, View view) {
        // Three slots: slot 0 must be a LinearLayout, and the table puts the button in slot 1 and
        // the compose view in slot 2, which the private constructor passes to the base in reverse
        // order.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, (ViewDataBinding.IncludedLayouts) null, viewIds));
    }

    private FabDismissBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        super(bindingComponent, view, (ComposeView) views[2], (FloatingActionButton) views[1]);
        ((LinearLayout) views[0]).setTag((Object) null);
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

/*
 * Wraps a card around an included error layout and passes binding work on to that child binding.
 * The constructor maps the card and the include, marks the child as contained and schedules a
 * rebind. invalidateAll, hasPendingBindings and executeBindings each handle this binding's own
 * flag first and then the child's.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import nz.co.ixletro.android.pickup.R;

public final class ErrorCardBinding extends BaseFlaggedBindingAlt {
    public static final IncludedLayouts includes;
    public final ConstraintBinding errorBinding;
    public long dirtyFlags = -1L;

    static {
        // The include table is sized to the two slots mapBindings builds: the card in slot 0 and
        // the included binding in slot 1.
        int layoutCount = 2;
        String[] layouts = new String[]{"view_error"};
        int[] indexes = new int[]{1};
        int[] layoutIds = new int[]{R.layout.view_error};
        includes = new IncludedLayouts(layoutCount);
        // Entry 0 says the view in slot 0 includes one layout, tagged view_error, whose binding is
        // placed in slot 1.
        includes.setIncludes(0, layouts, indexes, layoutIds);
    }

    public ErrorCardBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, includes, null));
    }

    private ErrorCardBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        super(bindingComponent, view, 0);
        this.errorBinding = (ConstraintBinding) views[1];
        if (this.errorBinding != null) {
            // Marks this binding as the one containing the included layout.
            setContainedBinding(this.errorBinding);
        }
        ((MaterialCardView) views[0]).setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Reached only when this binding is clean, so a pending rebind in the included layout
        // still counts as pending here.
        return this.errorBinding.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        this.errorBinding.invalidateAll();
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

        // Runs the included layout's pending bindings after this binding's own flag has been
        // cleared.
        executeBindingsOn(this.errorBinding);
    }
}

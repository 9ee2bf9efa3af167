/*
 * Binds an icon and a text inside a constraint container that carries no variables. The
 * constructor finds the views, tags the root with this binding and schedules the first pass, and
 * every later pass only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nz.co.ixletro.android.pickup.R;

public final class IconBindingImpl extends BaseBinding {
    /**
     * Starts at -1, so hasPendingBindings() reports work even before the constructor's
     * invalidateAll() runs.
     */
    public long dirtyFlags = -1L;


    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Leaving the labelled block through break skips the false return and reaches the true
        // one.
        pending: {
            synchronized (this) {
                if (this.dirtyFlags != 0L) {
                    break pending;
                }
            }

            return false;
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.iconImageView, 1);
        viewIdMap.put(R.id.tutorialTextView, 2);
    }

    public IconBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: slot 0 is read as the container, and slots 1 and 2 come from the id map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null,
                viewIdMap));
    }

    private IconBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // These casts throw ClassCastException if the inflated layout holds other view types at
        // these slots.
        AppCompatImageView iconImageView = (AppCompatImageView) bindings[1];
        AppCompatTextView tutorialTextView = ((AppCompatTextView) bindings[2]);
        ConstraintLayout tutorialConstraintLayout = (ConstraintLayout) bindings[0];
        tutorialConstraintLayout.setTag((Object) null);
        // Lets the runtime find this binding from the root view later.
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

}

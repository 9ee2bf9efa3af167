/*
 * Binds a permission title and text pair inside a ConstraintLayout. The constructor maps three
 * slots, hands the two text views to the base class, registers the binding on the root and
 * schedules a rebind, after which executeBindings only clears the dirty value.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import nz.co.ixletro.android.pickup.R;

public final class PermissionTextBinding extends TextPairBinding2 {
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Starts at -1 until the constructor's invalidateAll replaces it with 1.
     */
    public long dirtyFlags = -1L;

    static {
        int id = R.id.mtvPermissionTitle;
        viewIds.put(id, 1);
        id = R.id.mtvPermissionText;
        viewIds.put(id, 2);
    }

    public PermissionTextBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, (ViewDataBinding.IncludedLayouts) null, viewIds));
    }

    private PermissionTextBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        // The base takes the message view first, so slot 2 (the permission text) is passed before
        // slot 1 (the title); swapping them would make messageView refer to the title.
        super(bindingComponent, view, (MaterialTextView) views[2], (MaterialTextView) views[1]);
        ((ConstraintLayout) views[0]).setTag((Object) null);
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

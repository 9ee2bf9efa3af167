/*
 * Binds a two-text layout inside a constraint root with no variables. The constructor maps both
 * texts and passes them to the base, tags the root and schedules one pass, which only clears the
 * dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nz.co.ixletro.android.pickup.R;

public final class SyncTextBindingImpl extends SyncTextBinding {

    /**
     * -1 reports pending work until the first pass clears it.
     */
    public long dirtyFlags = -1L;
    public static final SparseIntArray viewIdMap;

    static {
        // The title view goes to slot 1 and the other text to slot 2.
        SparseIntArray sp = viewIdMap = new SparseIntArray();
        sp.put(R.id.syncAtTitleView, 1);
        sp.put(R.id.syncAtTextView, 2);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }

    }

    @Override
    public final boolean hasPendingBindings() {
        // Breaking out of the block skips the false return, so a nonzero flag yields true.
        pending: {
            synchronized(this) {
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

    public SyncTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    private SyncTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes the subtitle first, so slot 2 goes in as subtitleView and slot 1 as
        // titleView.
        super(bindingComponent, root, (TextView)bindings[2], (TextView)bindings[1]);
        ConstraintLayout constraint = (ConstraintLayout)bindings[0];
        constraint.setTag((Object)null);
        root.setTag(R.id.dataBinding, this);

        this.invalidateAll();
    }

}

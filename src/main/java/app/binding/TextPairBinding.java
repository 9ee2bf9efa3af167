/*
 * Binding for a layout with two text views under a ConstraintLayout root, mapped from a three-slot
 * array. It passes 0 as the local field count to BaseBinding, keeps no view fields and binds no
 * variables. Its only state is a one-bit dirty flag that invalidateAll() sets and
 * executeBindings() clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import nz.co.ixletro.android.pickup.R;

public final class TextPairBinding extends BaseBinding {

    // views
    public static final SparseIntArray viewIndexes;

    static {
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.textView1, 1);
        viewIndexes.put(R.id.textView2, 2);
    }

    /**
     * 1 while a rebind is pending, and 0 after executeBindings().
     */
    public long mDirtyFlags;

    public TextPairBinding(final androidx.databinding.DataBindingComponent _bindingComponent, final View root) {
        // 3 is the array size, with slot 0 the root and slots 1 and 2 the text views.
        this(_bindingComponent, root, ViewDataBinding.mapBindings(_bindingComponent, root, 3, null, viewIndexes));
    }

    private TextPairBinding(final androidx.databinding.DataBindingComponent _bindingComponent, final View root, final Object[] bindings) {
        // A local field count of 0, since nothing is observed.
        super(_bindingComponent, root, 0);
        TextView textView1 = (TextView) bindings[1];
        TextView textView2 = (TextView) bindings[2];
        // -1 marks every bit, and invalidateAll() below replaces it with 1.
        mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        // Tags the root with this binding so it can be looked up from the view.
        root.setTag(R.id.dataBinding, (Object) this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so the pass only clears the flag.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Schedules the pass that calls executeBindings().
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables, so every id is rejected.
        return false;
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}

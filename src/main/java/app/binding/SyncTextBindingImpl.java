package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nz.co.ixletro.android.pickup.R;

public final class SyncTextBindingImpl extends SyncTextBinding {

    public long dirtyFlags = -1L;
    public static final SparseIntArray viewIdMap;

    static {
        // Slot 1 is the title and slot 2 the subtitle text; slot 0 is the root ConstraintLayout.
        SparseIntArray sp = viewIdMap = new SparseIntArray();
        sp.put(R.id.syncAtTitleView, 1);
        sp.put(R.id.syncAtTextView, 2);
    }

    @Override
    public final void d() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }

    }

    @Override
    public final boolean h() {
        // Breaks out to return true as soon as any dirty bit is set.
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
    public final void i() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }
        n();
    }

    @Override
    public final boolean l(int localFieldId, int fieldId, Object obj) {
        return false;
    }

    public SyncTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 3, null, viewIdMap));
    }

    private SyncTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 goes to subtitleView and slot 1 to titleView, matching the parent's parameter
        // order.
        super(bindingComponent, root, (TextView)bindings[2], (TextView)bindings[1]);
        ConstraintLayout constraint = (ConstraintLayout)bindings[0];
        constraint.setTag((Object)null);
        root.setTag(R.id.dataBinding, this);

        // Replaces the initial -1 flags with 1.
        this.i();
    }

}

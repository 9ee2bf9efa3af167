/*
 * Binds a layout whose frame root holds a recycler list and carries no variables. The constructor
 * finds both views and tags the root, and each pass only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import com.airbnb.epoxy.EpoxyRecyclerView;

import nz.co.ixletro.android.pickup.R;

public final class RecyclerBinding extends BaseBinding {

    /**
     * -1 keeps hasPendingBindings() true until the first pass, even before the constructor
     * invalidates.
     */
    public long dirtyFlags = -1L;

    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.recyclerViewHomeFragment, 1);

    }

    public RecyclerBinding(final DataBindingComponent bindingComponent, final View root) {
        // Two slots: slot 0 is read as the frame root, and slot 1 is mapped from the list's id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }


    private RecyclerBinding(final DataBindingComponent bindingComponent, final View root,
                            final Object[] bindings) {
        super(bindingComponent, root, 0);

        // The cast fails with ClassCastException if slot 1 holds another view type.
        EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) bindings[1];
        ((FrameLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets bit 1 so that the runtime runs one pass.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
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

}

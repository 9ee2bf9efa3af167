/*
 * Binding for a layout with a store button, mapped from a two-slot array onto
 * BaseStoreButtonBinding. It binds no variables or listeners: the constructor tags the root and
 * calls invalidateAll(), and after that the dirty flag is only set and cleared.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import nz.co.ixletro.android.pickup.R;

public final class StoreButtonBinding extends BaseStoreButtonBinding {

    // views
    public static final SparseIntArray viewIndexes;

    static {
        viewIndexes = new SparseIntArray();
        // Slot 1 is the store button. Slot 0, the root LinearLayout, has no entry here.
        viewIndexes.put(R.id.storeTextButton, 1);
    }


    /**
     * 1 while a rebind is pending, and 0 after executeBindings().
     */
    public long mDirtyFlags;

    public StoreButtonBinding(final androidx.databinding.DataBindingComponent _bindingComponent, final View root) {
        // 2 is the bindings array size, with slot 0 the root and slot 1 the button.
        this(_bindingComponent, root, ViewDataBinding.mapBindings(_bindingComponent, root, 2, null, viewIndexes));
    }

    private StoreButtonBinding(final androidx.databinding.DataBindingComponent _bindingComponent, final View root, final Object[] bindings) {
        // A view at slot 1 that is not a MaterialButton fails here with ClassCastException.
        super(_bindingComponent, root, (MaterialButton) bindings[1]);
        // -1 marks every bit, and invalidateAll() below replaces it with 1. hasPendingBindings() reports that bit until executeBindings()
        // clears it.
        mDirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag((Object) null);
        // Tags the root so the data binding library can map the view back to this binding.
        root.setTag(R.id.dataBinding, (Object) this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so clearing the flag ends the pending state.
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
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables, so every id returns false.
        return false;
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}

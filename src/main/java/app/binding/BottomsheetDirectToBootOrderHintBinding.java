/*
 * Supplies the dirty-flag bookkeeping that ViewDataBinding calls into. invalidateAll marks the
 * binding dirty and asks for a rebind, and executeBindings clears the flag without touching any
 * view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The direct-to-boot hint sheet binds no variables; its views are found by their binding tags, so
 * no view is looked up by id.
 */
public final class BottomsheetDirectToBootOrderHintBinding extends D2bHintBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Every access shown is guarded by this object's lock, and zero means nothing is pending.
     */
    public long mDirtyFlags;

    public BottomsheetDirectToBootOrderHintBinding(Object bindingComponent, View root, LinearLayout rootLayout,
            FloatingActionButton closeIcon, MaterialButton dismiss) {
        super(bindingComponent, root, rootLayout, closeIcon, dismiss);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole binding pass, so hasPendingBindings turns false once
            // it has run.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value reads as pending in hasPendingBindings.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller that this layout has no variable with that id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change never requests a rebind.
        return false;
    }
}

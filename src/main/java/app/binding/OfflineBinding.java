/*
 * Binds an offline screen laid out in a ConstraintLayout that the constructor passes to the base
 * class; with no variables or observed fields, the dirty value only tracks whether a scheduled
 * rebind has run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import nz.co.ixletro.android.pickup.R;

public final class OfflineBinding extends ConstraintBinding {
    /**
     * Gives the skeleton image, offline icon, message and retry button ids slots 1 to 4; the class
     * itself never reads the table.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        int id = R.id.image_skeleton;
        viewIds.put(id, 1);
        id = R.id.iv_offline;
        viewIds.put(id, 2);
        id = R.id.tv_message;
        viewIds.put(id, 3);
        id = R.id.btn_retry;
        viewIds.put(id, 4);
    }

    /**
     * Starts at 0, so nothing is pending until invalidateAll sets it to 1.
     */
    public long dirtyFlags;

    public OfflineBinding(Object bindingComponent, View view, ConstraintLayout rootLayout) {
        super(bindingComponent, view, rootLayout);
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

/*
 * Binds a layout whose views are reached only through the container passed to the constructor, so
 * no variable or observed field drives any update. invalidateAll sets the dirty value and
 * schedules a rebind, and executeBindings just clears it again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import nz.co.ixletro.android.pickup.R;

public final class AccountListBinding extends ContainerBinding {
    /**
     * Gives the recycler view id slot 1 and the progress bar id slot 2 for a mapBindings call;
     * nothing in this class reads the table.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        int id = R.id.fragment_account_recycler_view;
        viewIds.put(id, 1);
        id = R.id.container_progress_bar;
        viewIds.put(id, 2);
    }

    /**
     * Starts at 0, so hasPendingBindings is false until invalidateAll sets it to 1.
     */
    public long dirtyFlags;

    public AccountListBinding(Object bindingComponent, View view, ViewGroup container) {
        super(bindingComponent, view, container);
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

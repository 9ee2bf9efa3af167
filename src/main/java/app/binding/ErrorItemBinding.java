/*
 * Binds an error card layout that has no variables or observed fields; the card comes from the
 * constructor, and the dirty value only records whether invalidateAll has scheduled a rebind that
 * executeBindings has not yet cleared.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.card.MaterialCardView;

import nz.co.ixletro.android.pickup.R;

public final class ErrorItemBinding extends CardViewBinding {
    /**
     * Gives the left view, icon and error text ids slots 1 to 3 for a mapBindings call; the class
     * itself does not read the table.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        int id = R.id.left_view;
        viewIds.put(id, 1);
        id = R.id.icon;
        viewIds.put(id, 2);
        id = R.id.error_text;
        viewIds.put(id, 3);
    }

    public ErrorItemBinding(Object bindingComponent, View view, MaterialCardView card) {
        super(bindingComponent, view, card);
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

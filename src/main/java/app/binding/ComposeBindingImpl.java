/*
 * Tracks only whether a rebind is pending. It accepts no variables or observable fields, so each
 * binding pass just clears the dirty flag. The views come in through the constructor rather than
 * being looked up, and the static map records a slot index for each view id.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.compose.ui.platform.ComposeView;

import com.google.android.material.button.MaterialButton;

import nz.co.ixletro.android.pickup.R;

public final class ComposeBindingImpl extends ComposeBinding {


    /**
     * Starts at 0, not -1 like the sibling bindings, and the constructor never calls invalidateAll().
     */
    public long dirtyFlags;


    @Override
    public final void executeBindings() {
        // Taken under the same lock as invalidateAll(), so the reset and an invalidation never
        // interleave.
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
        // Sets flag 1 so that hasPendingBindings() reports pending work.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused, so setting any layout variable returns false.
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    public static final SparseIntArray viewIdMap;

    static {
        // Uses slots 1 to 5, one per view id; slot 0 is not assigned here.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tv_header, 1);
        viewIdMap.put(R.id.tv_text, 2);
        viewIdMap.put(R.id.btn_update, 3);
        viewIdMap.put(R.id.anchor, 4);
        viewIdMap.put(R.id.composeView, 5);
    }

    public ComposeBindingImpl(Object _bindingComponent, View _root, MaterialButton actionButton,
                              ComposeView composeView,
                              ScrollView scrollView) {
        super(_bindingComponent, _root, actionButton, composeView, scrollView);

    }
}

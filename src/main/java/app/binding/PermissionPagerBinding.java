/*
 * Binds a permission screen with a pager, two buttons, a location hint and a dot progress view,
 * all handed to the base class by the constructor. No variable or observed field is bound:
 * invalidateAll sets the dirty value to 1 and requests a rebind, and executeBindings clears it
 * without touching a view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import nz.co.ixletro.android.pickup.R;
import nz.co.ixletro.clickcollect.common.views.DotProgressView;

public final class PermissionPagerBinding extends PagerBinding {
    /**
     * Assigns slots 1 to 5 to the hint, the two buttons, the pager and the progress view for a
     * mapBindings call; nothing in this class reads it.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Starts at 0, so hasPendingBindings is false until invalidateAll runs.
     */
    public long dirtyFlags;

    static {
        int id = R.id.location_hint;
        viewIds.put(id, 1);
        id = R.id.btnGoToSettings;
        viewIds.put(id, 2);
        id = R.id.btn_ok;
        viewIds.put(id, 3);
        id = R.id.appPermissionPager;
        viewIds.put(id, 4);
        id = R.id.progressView;
        viewIds.put(id, 5);
    }

    public PermissionPagerBinding(Object bindingComponent, View view, ViewPager2 permissionPager, MaterialButton goToSettingsButton, MaterialButton
            okButton, TextView locationHint, DotProgressView progressView, ConstraintLayout rootLayout) {
        super(bindingComponent, view, permissionPager, goToSettingsButton, okButton, locationHint, progressView, rootLayout);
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

/*
 * Binds a layout through a LinearLayout given to the constructor, with no variables or observed
 * fields; invalidateAll marks it dirty and requests a rebind, and executeBindings only clears the
 * mark.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

public final class SimpleLayoutBinding2 extends LinearLayoutBinding {
    /**
     * Starts at 0, so hasPendingBindings is false until invalidateAll sets it to 1.
     */
    public long dirtyFlags;

    public SimpleLayoutBinding2(Object bindingComponent, View view, LinearLayout layout) {
        super(bindingComponent, view, layout);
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

/*
 * Binds a dialog header whose close button, confirm button and frame are handed to the base class
 * by the constructor, so this class maps nothing itself. With no variables or observed fields, its
 * dirty value only records whether invalidateAll has scheduled a rebind that executeBindings has
 * not yet run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.material.button.MaterialButton;

import nz.co.ixletro.android.pickup.R;

public final class DialogHeaderBinding extends BaseFrameBinding {
    /**
     * Assigns slots 1 to 7 to the header's close button, texts, separator, image and confirm
     * button for a mapBindings call; nothing in this class reads the table.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Starts at 0, so hasPendingBindings is false until invalidateAll sets it to 1.
     */
    public long dirtyFlags;

    static {
        int id = R.id.btn_close;
        viewIds.put(id, 1);
        id = R.id.tv_header_sub;
        viewIds.put(id, 2);
        id = R.id.vw_header_seperator;
        viewIds.put(id, 3);
        id = R.id.tv_header;
        viewIds.put(id, 4);
        id = R.id.tv_text;
        viewIds.put(id, 5);
        id = R.id.image;
        viewIds.put(id, 6);
        id = R.id.btn_confirm;
        viewIds.put(id, 7);
    }

    public DialogHeaderBinding(Object bindingComponent, View view, AppCompatImageButton closeButton, MaterialButton confirmButton, FrameLayout frameLayout) {
        super(bindingComponent, view, closeButton, confirmButton, frameLayout);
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

/*
 * Binds a header layout of a pointer image and a text inside a constraint root, with no variables.
 * The constructor maps the views, tags the root and schedules one pass, which only clears the
 * dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import nz.co.ixletro.android.pickup.R;

public final class TutorialBinding extends databinding.RowListHeaderTutorialBinding {

    /**
     * -1 makes hasPendingBindings() true until the first pass.
     */
    public long dirtyFlags = -1L;

    public static final SparseIntArray viewIdMap;

    static {

        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.iv_pointer_up2, 1);
        viewIdMap.put(R.id.tutorialTextView, 2);

    }

    public TutorialBinding(final DataBindingComponent bindingComponent, final View root) {
        // Three slots: slot 0 is read as the root container, and slots 1 and 2 are mapped from the
        // two view ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIdMap));


    }

    private TutorialBinding(final DataBindingComponent bindingComponent,
                            final View root, final Object[] bindings) {
        super(bindingComponent, root, 0);
        // These casts fail with ClassCastException if the layout places other view types at these
        // slots.
        AppCompatImageView ivPointer = (AppCompatImageView) bindings[1];
        AppCompatTextView title = (AppCompatTextView) bindings[2];

        ConstraintLayout z = (ConstraintLayout) bindings[0];
        z.setTag(null);
        // Tags the root so the runtime can find this binding from it.
        root.setTag(R.id.dataBinding, this);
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

    /**
     * Sets rather than ORs; with no variables there is no other bit to keep.
     */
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

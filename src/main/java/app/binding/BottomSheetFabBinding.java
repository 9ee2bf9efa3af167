/*
 * Binds a bottom sheet whose floating action button closes its fragment. The constructor maps two
 * slots and creates a ClickListener with id 1 that calls back onClick(). It then calls
 * invalidateAll(), whose bit 2 makes the next executeBindings() attach that listener to the
 * button. setFragment(), called directly or through setVariable() with id 13, stores the fragment
 * that onClick() dismisses. Because of this, the fragment can be set or replaced after the
 * listener is attached.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.melbera.listeners.ClickListener;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import nz.co.ixletro.android.pickup.R;

/**
 * Bottom sheet whose FAB dismisses the fragment. Bit 1 marks setFragment and bit 2 marks the full
 * rebind from invalidateAll().
 */
public final class BottomSheetFabBinding extends BottomSheetBaseBinding implements ClickListener.ClickHandler {

    /**
     * Stays -1 only until the constructor's invalidateAll() overwrites it with 2.
     */
    public long mDirtyFlags = -1L;
    public final ClickListener fabClickListener;

    public BottomSheetFabBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 is the root LinearLayout and 1 is the button. There is no id map, so null
        // is passed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private BottomSheetFabBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (FloatingActionButton) bindings[1]);

        this.fabButton.setTag(null);

        ((LinearLayout) bindings[0]).setTag(null);

        root.setTag(R.id.dataBinding, this);

        // Assigned before invalidateAll(), so the field is set by the time the first pass attaches
        // it.
        this.fabClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void onClick(int viewId) {
        // Reads the field once into a local, so the null check and dismiss() use the same
        // reference. With no fragment set, a click does nothing.
        BottomSheetDialogFragment fragment = this.mfragment;
        if (fragment != null) {
            fragment.dismiss();
        }

    }

    @Override
    public void executeBindings() {
        // Takes the flags and clears them under the lock, then acts outside it. A change made
        // during the pass marks the binding dirty again instead of being lost.
        long flags = 0;
        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // Only invalidateAll() sets bit 2, so setFragment() alone never re-attaches the listener.
        // It doesn't need to, because onClick() reads mfragment at click time.
        if ((flags & 2) != 0) {
            this.fabButton.setOnClickListener(this.fabClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 13 is the same id setFragment() passes to notifyPropertyChanged(). Every other id is
        // refused with false.
        if (variableId == 13) {
            setFragment((BottomSheetDialogFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setFragment(BottomSheetDialogFragment fragment) {
        this.mfragment = fragment;
        synchronized (this) {
            // Bit 1 is never tested in executeBindings(). It only keeps hasPendingBindings() true until the next pass.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(13);
        requestRebind();
    }
}

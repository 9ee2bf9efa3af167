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
 * rebind from i().
 */
public final class BottomSheetFabBinding extends BottomSheetBaseBinding implements ClickListener.ClickHandler {

    public long mDirtyFlags = -1L;
    public final ClickListener fabClickListener;

    public BottomSheetFabBinding(androidx.databinding.d_2 bindingComponent, View root) {
        // Two slots: 0 is the LinearLayout root and 1 is the FAB. No includes or id map are
        // passed.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 2, null, null));
    }

    private BottomSheetFabBinding(androidx.databinding.d_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (FloatingActionButton) bindings[1]);

        this.fabButton.setTag(null);

        ((LinearLayout) bindings[0]).setTag(null);

        root.setTag(R.id.dataBinding, this);

        this.fabClickListener = new ClickListener(this, 1);
        i();
    }

    @Override
    public void onClick(int viewId) {
        // Read at click time, so the fragment set most recently is the one dismissed. If none is
        // set, the click does nothing.
        BottomSheetDialogFragment fragment = this.mfragment;
        if (fragment != null) {
            fragment.dismiss();
        }

    }

    @Override
    public void d() {
        long flags = 0;
        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // Only bit 2 attaches the listener. setFragment needs no re-attach because onClick reads
        // mfragment itself.
        if ((flags & 2) != 0) {
            this.fabButton.setOnClickListener(this.fabClickListener);
        }
    }

    @Override
    public boolean h() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void i() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        n();
    }

    @Override
    public boolean l(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public void setFragment(BottomSheetDialogFragment fragment) {
        this.mfragment = fragment;
        synchronized (this) {
            // Bit 1 is never tested in d(). It only keeps h() true until the next pass.
            mDirtyFlags |= 1;
        }
        c(13);
        n();
    }
}

package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import nz.co.ixletro.android.pickup.R;

/**
 * Binding for a layout holding one store button, with nothing bound from data.
 */
public final class StoreButtonBinding extends BaseStoreButtonBinding {

    // views
    public static final SparseIntArray viewIndexes;

    static {
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.storeTextButton, 1);
    }


    public long mDirtyFlags;

    public StoreButtonBinding(final androidx.databinding.d_2 _bindingComponent, final View root) {
        // 2 is one more than the highest slot, which is 1 for storeTextButton. Slot 0 is the root
        // LinearLayout.
        this(_bindingComponent, root, ViewDataBinding.k(_bindingComponent, root, 2, null, viewIndexes));
    }

    private StoreButtonBinding(final androidx.databinding.d_2 _bindingComponent, final View root, final Object[] bindings) {
        super(_bindingComponent, root, (MaterialButton) bindings[1]);
        // -1 marks every bit, and i() below replaces it with 1. h() reports that bit until d()
        // clears it.
        mDirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag((Object) null);
        root.setTag(R.id.dataBinding, (Object) this);
        i();
    }

    @Override
    public final void d() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void i() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        n();
    }

    @Override
    public final boolean l(final int localFieldId, final int fieldId, final Object object) {
        return false;
    }
}

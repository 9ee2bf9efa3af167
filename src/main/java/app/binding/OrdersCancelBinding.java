/*
 * Binding for the order-cancel layout with no variables, listeners or observed fields. It passes
 * the views it receives to ActionsBaseBinding and keeps only a one-bit dirty flag: invalidateAll()
 * sets the bit and requests a rebind, executeBindings() clears it, and hasPendingBindings()
 * reports it, each under a lock on this binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import nz.co.ixletro.android.pickup.R;

public final class OrdersCancelBinding extends ActionsBaseBinding {

    // views
    public static final SparseIntArray viewIndexes;

    static {
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.fabClose, 1);
        viewIndexes.put(R.id.ordersCancelTitle, 2);
        viewIndexes.put(R.id.closeBsBtn, 3);
        viewIndexes.put(R.id.cancelOrderProgress, 4);
        viewIndexes.put(R.id.initialLayout, 5);
        viewIndexes.put(R.id.ordersDetailsTitle, 6);
        viewIndexes.put(R.id.ordersDetailsTime, 7);
        viewIndexes.put(R.id.ordersDetailsNumber, 8);
        viewIndexes.put(R.id.ordersCancelInfoText1, 9);
        viewIndexes.put(R.id.ordersCancelInfoText2, 10);
        viewIndexes.put(R.id.cancelOrderCTABtn1, 11);
        viewIndexes.put(R.id.cancelOrderCTABtn2, 12);
    }

    public long mDirtyFlags;

    /**
     * This constructor neither tags the root nor calls invalidateAll(), unlike the ones that take a bindings
     * array. So mDirtyFlags stays at Java's default of 0 until invalidateAll() runs.
     */
    public OrdersCancelBinding(final Object bindingComponent, final View root, final MaterialButton cancelOrderCTABtn1, final MaterialButton cancelOrderCTABtn2, final ProgressBar cancelOrderProgress, final MaterialButton closeBsBtn, final LinearLayout initialLayout, final FloatingActionButton fabClose, final LinearLayout ordersCancelContainer, final MaterialTextView ordersCancelTitle, final MaterialTextView ordersDetailsTitle, final MaterialTextView ordersCancelInfoText1, final MaterialTextView ordersCancelInfoText2) {
        // Arguments pass through in parameter order, so callers must match the order
        // ActionsBaseBinding expects.
        super(bindingComponent, root, cancelOrderCTABtn1, cancelOrderCTABtn2, cancelOrderProgress, closeBsBtn, initialLayout, fabClose, ordersCancelContainer, ordersCancelTitle, ordersDetailsTitle, ordersCancelInfoText1, ordersCancelInfoText2);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so the pass just clears the flag, which makes
            // hasPendingBindings() return false.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True only between invalidateAll() and the next executeBindings(). A binding built
            // through this constructor starts at 0.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag. hasPendingBindings() reports true until executeBindings() clears it.
            mDirtyFlags = 1L;
        }
        // Schedules the pass that calls executeBindings().
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Declares no variables, so every id returns false.
        return false;
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observed fields, so every change is reported as unhandled.
        return false;
    }
}

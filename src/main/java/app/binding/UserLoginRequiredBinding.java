/*
 * Binds the user-login-required layout: it maps a seven-slot array and passes the login button,
 * close fab and three text views to BaseUserLoginRequiredBinding. There are no variables,
 * listeners or observed fields. The constructor tags the root and calls invalidateAll(), which
 * leaves a one-bit dirty flag for executeBindings() to clear.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import nz.co.ixletro.android.pickup.R;

public final class UserLoginRequiredBinding extends BaseUserLoginRequiredBinding {
    /**
     * Slots 1 to 6 are keyed by view id. Slot 0, the CoordinatorLayout root, has no entry.
     */
    public static final SparseIntArray viewIndexes;
    /**
     * 1 while a rebind is pending, and 0 after executeBindings().
     */
    public long mDirtyFlags;

    static {
        viewIndexes = new SparseIntArray();
        UserLoginRequiredBinding.viewIndexes.put(R.id.layoutCons, 1);
        UserLoginRequiredBinding.viewIndexes.put(R.id.tvUserLoginRequiredTitle, 2);
        UserLoginRequiredBinding.viewIndexes.put(R.id.tvUserLoginRequiredDescription, 3);
        UserLoginRequiredBinding.viewIndexes.put(R.id.btnUserLogin, 4);
        UserLoginRequiredBinding.viewIndexes.put(R.id.tvUserLoginRequiredErrCode, 5);
        UserLoginRequiredBinding.viewIndexes.put(R.id.fab_close, 6);
    }

    public UserLoginRequiredBinding(final androidx.databinding.DataBindingComponent _bindingComponent, final View root) {
        // 7 is the array size, covering slots 0 to 6.
        this(_bindingComponent, root, ViewDataBinding.mapBindings(_bindingComponent, root, 7, null, UserLoginRequiredBinding.viewIndexes));
    }

    private UserLoginRequiredBinding(final androidx.databinding.DataBindingComponent _bindingComponent, final View root, final Object[] bindings) {
        // Arguments follow the base constructor order, not slot order: 4 is the button, 6 the fab,
        // 3 the description, 5 the error code and 2 the title.
        super(_bindingComponent, root, (MaterialButton) bindings[4], (FloatingActionButton) bindings[6],
                (MaterialTextView) bindings[3], (MaterialTextView) bindings[5], (MaterialTextView) bindings[2]);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[1];
        // -1 marks every bit, and invalidateAll() below replaces it with 1.
        mDirtyFlags = -1L;
        ((CoordinatorLayout) bindings[0]).setTag((Object) null);
        // Tags the root so the view maps back to this binding.
        root.setTag(R.id.dataBinding, (Object) this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so the pass only clears the pending flag.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The single flag bit is set, then a rebind is scheduled.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables, so every id returns false.
        return false;
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}

/*
 * Binds the delete-account error layout onto BaseOrdersEmptyBinding and routes clicks from three
 * buttons to the view model as events. The constructor maps five view slots, tags the root,
 * creates three click listeners with source ids 1 to 3, and calls invalidateAll(), which sets
 * dirty bit 0x2. executeBindings() attaches the listeners when that bit is set, giving the fab id
 * 1, the primary button id 2 and the secondary button id 3. onClick() reads the current view model
 * at click time and dispatches Dismiss for ids 1 and 3 and Confirm for id 2, doing nothing while
 * no view model is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import app.account.deletion.DeleteAccountErrorViewModel;
import app.account.deletion.DeleteAccountEvent;
import app.melbera.listeners.ClickListener;
import base.EventDispatcher;

import nz.co.ixletro.android.pickup.R;

public final class OrdersEmptyBinding3 extends BaseOrdersEmptyBinding implements ClickListener.ClickHandler {
    // views
    public static final SparseIntArray viewIndexes;

    static {
        // Only the title has an entry here. The constructor reads slots 0 to 3 as the container,
        // fab and two buttons without entries in this table.
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.ordersEmptyTitle, 4);
    }

    /**
     * Source id 1, attached to fabButton, which dispatches Dismiss.
     */
    public final ClickListener firstClickListener;
    /**
     * Source id 2, attached to primaryButton, which dispatches Confirm.
     */
    public final ClickListener secondClickListener;
    /**
     * Source id 3, attached to secondaryButton, which dispatches Dismiss.
     */
    public final ClickListener thirdClickListener;
    /**
     * Bits: 0x1 means a view model was set, and 0x2 means invalidateAll() requested a full rebind.
     */
    public long mDirtyFlags;

    public OrdersEmptyBinding3(final androidx.databinding.DataBindingComponent _bindingComponent, final View root) {
        // 5 is the bindings array size, covering slots 0 to 4.
        this(_bindingComponent, root, ViewDataBinding.mapBindings(_bindingComponent, root, 5, null, viewIndexes));
    }

    private OrdersEmptyBinding3(final androidx.databinding.DataBindingComponent _bindingComponent, final View root, final Object[] bindings) {
        // The casts assume slot 0 is the container, 1 the fab, 2 the primary button and 3 the
        // secondary button. A layout that differs fails here with ClassCastException.
        super(_bindingComponent, root, (LinearLayout) bindings[0], (FloatingActionButton) bindings[1], (MaterialButton) bindings[2], (MaterialButton) bindings[3]);
        MaterialTextView ordersEmptyTitle = (MaterialTextView) bindings[4];
        // -1 marks every bit, and invalidateAll() below replaces it with 2.
        mDirtyFlags = -1L;
        container.setTag((Object) null);
        fabButton.setTag((Object) null);
        primaryButton.setTag((Object) null);
        secondaryButton.setTag((Object) null);
        // Tags the root so the data binding library can map the view back to this binding.
        root.setTag(R.id.dataBinding, (Object) this);
        // Creation order does not follow the field names; what matters is that thirdClickListener
        // carries id 3 and secondClickListener carries id 2.
        firstClickListener = new ClickListener(this, 1);
        thirdClickListener = new ClickListener(this, 3);
        secondClickListener = new ClickListener(this, 2);
        // Runs after all three listeners exist, since the pass it schedules attaches them.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long localDirtyFlags;
        synchronized (this) {
            // The snapshot and reset happen under the lock, so bits set during the pass wait for
            // the next one.
            localDirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Only the 0x2 pass from invalidateAll() wires the listeners. A view model change (0x1)
        // alone does not, because onClick() reads mViewModel on every click.
        if ((localDirtyFlags & 0x2L) != 0L) {
            fabButton.setOnClickListener(firstClickListener);
            primaryButton.setOnClickListener(secondClickListener);
            secondaryButton.setOnClickListener(thirdClickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Bit 0x1 alone also counts as pending, even though executeBindings() does nothing for
            // it.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending 0x1, which is harmless since only 0x2 drives work.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // For example, setVariable(14, model) stores the model through setViewModel() and returns
        // true, while setVariable(7, model) returns false and stores nothing.
        if (variableId == 14) {
            setViewModel((DeleteAccountErrorViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public final void onClick(final int sourceId) {
        // Each case reads mViewModel fresh, so a null model at click time makes that click a
        // no-op. An id outside 1 to 3 matches no case and does nothing.
        switch (sourceId) {
            case 1: {
                final DeleteAccountErrorViewModel accountErrorViewModel = mViewModel;
                if (accountErrorViewModel != null) {
                    // The fab (id 1) sends Dismiss.
                    EventDispatcher.dispatch(accountErrorViewModel, DeleteAccountEvent.Dismiss.INSTANCE);
                }
                break;
            }
            case 2: {
                final DeleteAccountErrorViewModel accountErrorViewModel = mViewModel;
                if (accountErrorViewModel != null) {
                    // The primary button (id 2) is the only source that sends Confirm.
                    EventDispatcher.dispatch(accountErrorViewModel, DeleteAccountEvent.Confirm.INSTANCE);
                }
                break;
            }
            case 3: {
                final DeleteAccountErrorViewModel accountErrorViewModel = mViewModel;
                if (accountErrorViewModel != null) {
                    // The secondary button (id 3) sends the same Dismiss as the fab.
                    EventDispatcher.dispatch(accountErrorViewModel, DeleteAccountEvent.Dismiss.INSTANCE);
                }
                break;
            }
        }
    }

    @Override
    public final void setViewModel(final DeleteAccountErrorViewModel accountErrorViewModel) {
        // Stored before flagging, so a rebind or click triggered afterwards sees the new model.
        this.mViewModel = accountErrorViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property 14, matching the id that setVariable() accepts.
        notifyPropertyChanged(14);
        requestRebind();
    }
}

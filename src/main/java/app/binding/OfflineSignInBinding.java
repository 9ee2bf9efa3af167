/*
 * Binds the offline sign-in layout: it maps layout views into a nine-slot array, hands them to
 * BaseSignInBinding, and routes sign-in button clicks to the view model. The constructor tags the
 * root with this binding and calls invalidateAll(), which sets dirty bit 0x2 and requests a
 * rebind; executeBindings() then attaches mCallback24 to the button. setViewModel() stores the
 * model and sets bit 0x1, and onClick() reads that stored model at click time to track a
 * navigation event and dispatch a manual sign-in action. mDirtyFlags is read and written only
 * while synchronized on this binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.edr.action.ClickCollectAction;
import app.analytics.events2.NavigationEvent;
import app.melbera.listeners.ClickListener;
import signin.WebShopSignInViewModel;

import nz.co.ixletro.android.pickup.R;

public final class OfflineSignInBinding extends BaseSignInBinding implements ClickListener.ClickHandler {
    // views
    public static final SparseIntArray viewIndexes;

    static {
        // Slots 0 to 2 have no entry here, yet the constructor still reads them as the root
        // FrameLayout, sign_in and the sign-in button.
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.loading, 4);
        viewIndexes.put(R.id.imageViewSignInBanner, 5);
        viewIndexes.put(R.id.titleTextView, 6);
        viewIndexes.put(R.id.bodyTextView, 7);
        viewIndexes.put(R.id.buttonsLinearLayout, 8);
        viewIndexes.put(R.id.offline_view_fragment_sign_in, 3);
    }

    /**
     * Click listener with source id 1. onClick() ignores the id because only the sign-in button
     * uses it.
     */
    public final ClickListener mCallback24;
    /**
     * Bit 0x1 means a view model was set, and bit 0x2 means invalidateAll() requested wiring the
     * click listener.
     */
    public long mDirtyFlags;

    public OfflineSignInBinding(final androidx.databinding.DataBindingComponent _bindingComponent, final View root) {
        // 9 is the size of the bindings array, covering slots 0 to 8.
        this(_bindingComponent, root, ViewDataBinding.mapBindings(_bindingComponent, root, 9, null, viewIndexes));
    }

    private OfflineSignInBinding(final androidx.databinding.DataBindingComponent _bindingComponent, final View root, final Object[] bindings) {
        // Slot 3 (offline_view_fragment_sign_in) becomes offlineViewFragmentSignIn, and slot 1 becomes sign_in.
        super(_bindingComponent, root, (TextView) bindings[7], (MaterialButton) bindings[2], (ImageView) bindings[5], (View) bindings[4], (ConstraintLayout) bindings[1], (View) bindings[3], (TextView) bindings[6]);
        LinearLayout linearLayout = (LinearLayout) bindings[8];
        // -1 marks every bit, and invalidateAll() below replaces it with 2.
        mDirtyFlags = -1L;
        buttonSignIn.setTag((Object) null);
        sign_in.setTag((Object) null);
        ((FrameLayout) bindings[0]).setTag((Object) null);
        // Tags the root with this binding so the data binding library can find it from the view.
        root.setTag(R.id.dataBinding, (Object) this);
        // Assigned before invalidateAll() so the listener exists when the rebind it schedules
        // attaches it.
        mCallback24 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long localDirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock keeps any bits set during this pass for the next
            // one.
            localDirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Wiring happens only on the 0x2 pass from invalidateAll(). Setting a view model (0x1) does not
        // rewire.
        if ((localDirtyFlags & 0x2L) != 0L) {
            buttonSignIn.setOnClickListener(mCallback24);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, including 0x1 from setViewModel(), even though executeBindings()
            // does nothing for that bit alone.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is dropped. This changes nothing, because
            // executeBindings() acts only on 0x2.
            mDirtyFlags = 2L;
        }
        // Schedules the pass that ends in executeBindings().
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 14 is the only variable id accepted. For example, setVariable(14, model) calls
        // setViewModel(model) and returns true, while any other id returns false and stores
        // nothing.
        if (variableId == 14) {
            setViewModel((WebShopSignInViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable local fields, so no change is handled.
        return false;
    }

    @Override
    public final void onClick(final int sourceId) {
        // Reading the model at click time means a later setViewModel() takes effect without
        // rewiring. With no model set, the click does nothing.
        final WebShopSignInViewModel shopSignInViewModel = mViewModel;
        if (shopSignInViewModel != null) {
            // Tracks the navigation event first, then dispatches the sign-in action through the
            // app store.
            shopSignInViewModel.getService().trackEvent(new NavigationEvent.SignIn(shopSignInViewModel.getEventSource()));
            final ClickCollectAction.SingleSignUp manualSignInOnOnlineOfflineScreen = new ClickCollectAction.SingleSignUp(true, null);
            shopSignInViewModel.getAppStore().dispatch(manualSignInOnOnlineOfflineScreen);
        }
    }

    @Override
    public final void setViewModel(final WebShopSignInViewModel shopSignInViewModel) {
        // Stored before flagging and notifying, so anything triggered afterwards sees the new
        // model.
        this.mViewModel = shopSignInViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property 14, the same id that setVariable() accepts.
        notifyPropertyChanged(14);
        requestRebind();
    }
}

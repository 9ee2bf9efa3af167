/*
 * Binds a web-content screen with pull-to-refresh, a sign-in area and an included network-error
 * layout, and routes a button click to a manual sign-in action. The constructor maps twelve slots,
 * including the included binding at slot 3. It registers that binding as contained, tags the root
 * and calls invalidateAll(), which sets bit 0x4 and also invalidates the included binding.
 * executeBindings() attaches mCallback11 to the button on the 0x4 pass and always runs the
 * included binding's pending work, and hasPendingBindings() also reports the included binding's
 * state. A field-0 change in the included binding sets bit 0x1, and setRefreshViewModel() sets bit
 * 0x2.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import app.edr.action.ClickCollectAction;
import app.melbera.listeners.ClickListener;
import app.ui2.BaseViewModel;
import app.shop.state.WebShopViewModel;

import nz.co.ixletro.android.pickup.R;

public final class WebContentBinding2 extends RefreshBaseBinding implements ClickListener.ClickHandler {
    /**
     * Describes the one include: inside the view at slot 1, with its binding placed in slot 3.
     */
    public static final ViewDataBinding.IncludedLayouts includedViews;
    public static final SparseIntArray viewIndexes;
    /**
     * Source id 1. onClick() ignores the id because only the button uses it.
     */
    public final ClickListener mCallback11;
    /**
     * Bits: 0x1 means the included layout changed, 0x2 means a view model was set, and 0x4 means
     * invalidateAll() requested a full rebind.
     */
    public long mDirtyFlags;

    static {
        // 12 matches the bindings array size passed to mapBindings.
        includedViews = new ViewDataBinding.IncludedLayouts(12);
        // Inside the view at slot 1, layout_network_error is included and its binding lands in
        // slot 3, which the constructor casts to LinearLayoutBinding.
        WebContentBinding2.includedViews.setIncludes(1, new String[]{"layout_network_error"}, new int[]{3}, new int[]{R.layout.layout_network_error});
        viewIndexes = new SparseIntArray();
        // Slots 2 and 3 have no entry here: the constructor reads slot 2 as the button, and slot 3
        // comes from includedViews.
        WebContentBinding2.viewIndexes.put(R.id.webViewContainer, 8);
        WebContentBinding2.viewIndexes.put(R.id.pullToRefreshHint, 5);
        WebContentBinding2.viewIndexes.put(R.id.hintContainer, 4);
        WebContentBinding2.viewIndexes.put(R.id.swipeToRefresh, 7);
        WebContentBinding2.viewIndexes.put(R.id.sign_in_layout, 9);
        WebContentBinding2.viewIndexes.put(R.id.imageViewSignInBanner, 10);
        WebContentBinding2.viewIndexes.put(R.id.titleTextView, 11);
        WebContentBinding2.viewIndexes.put(R.id.emptyStateUi, 6);
    }

    public WebContentBinding2(final androidx.databinding.DataBindingComponent _bindingComponent, final View root) {
        this(_bindingComponent, root, ViewDataBinding.mapBindings(_bindingComponent, root, 12, WebContentBinding2.includedViews, WebContentBinding2.viewIndexes));
    }

    private WebContentBinding2(final androidx.databinding.DataBindingComponent _bindingComponent, final View root, final Object[] bindings) {
        // The casts assume slot 2 is the button, 4 the hint FrameLayout, 3 the included binding, 9
        // the sign-in layout, 7 the swipe layout and 8 the web view container.
        super(_bindingComponent, root, (MaterialButton) bindings[2], (FrameLayout) bindings[4], (LinearLayoutBinding) bindings[3], (ConstraintLayout) bindings[9], (SwipeRefreshLayout) bindings[7], (FrameLayout) bindings[8]);
        AppCompatTextView appCompatTextView = (AppCompatTextView) bindings[6];
        ImageView imageView = (ImageView) bindings[10];
        LinearLayout linearLayout = (LinearLayout) bindings[5];
        TextView textView = (TextView) bindings[11];
        // -1 marks every bit, and invalidateAll() at the end replaces it with 4.
        mDirtyFlags = -1L;
        button.setTag((Object) null);
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        ((FrameLayout) bindings[1]).setTag((Object) null);
        // the included layout reports its changes to this binding
        ViewDataBinding includedLayout = this.includedLayout;
        if (includedLayout != null) {
            setContainedBinding(includedLayout);
        }
        // Tags the root so the view maps back to this binding.
        root.setTag(R.id.dataBinding, (Object) this);
        // Assigned before invalidateAll() so the listener exists when the scheduled pass attaches
        // it.
        mCallback11 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long localDirtyFlags;
        synchronized (this) {
            // The snapshot and reset happen under the lock, so bits set during the pass survive
            // for the next one.
            localDirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Only the 0x4 pass rewires. Bits 0x1 and 0x2 alone do not, because onClick() reads
        // refreshViewModel at click time.
        if ((localDirtyFlags & 4L) != 0L) {
            button.setOnClickListener(mCallback11);
        }
        // Lets the included binding apply its own pending work on every pass, whichever bits were
        // set.
        executeBindingsOn(includedLayout);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // For example, with mDirtyFlags at 0 but the included binding still dirty, this returns
        // true.
        return includedLayout.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending 0x1 and 0x2, which executeBindings() does not act on.
            mDirtyFlags = 4L;
        }
        // The included binding is invalidated as well, so its work runs in the pass through
        // executeBindingsOn().
        includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // For example, setVariable(14, model) casts to WebShopViewModel and returns true. An
        // object of another type fails the cast with ClassCastException.
        if (variableId == 14) {
            setRefreshViewModel((WebShopViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only local field id 0 is handled, and its object is cast to LinearLayoutBinding. Any
        // other id returns false.
        switch (localFieldId) {
            case 0: {
                return onChangeIncludedLayout((LinearLayoutBinding) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeIncludedLayout(final LinearLayoutBinding variable, final int fieldId) {
        // Only field id 0 marks a change. Other ids return false without setting a bit.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Sets 0x1. executeBindings() clears it, but the bit alone does not rewire the button.
            this.mDirtyFlags |= 0x1L;
        }
        // True tells the caller that the change was recorded.
        return true;
    }

    @Override
    public final void onClick(final int sourceId) {
        // Reads refreshViewModel at click time, so with none set the click does nothing.
        final BaseViewModel shopRefreshViewModel = refreshViewModel;
        if (shopRefreshViewModel != null) {
            final ClickCollectAction.SingleSignUp manualSignInOnOutOfStoreScreen = new ClickCollectAction.SingleSignUp(true, null);
            shopRefreshViewModel.getAppStore().dispatch(manualSignInOnOutOfStoreScreen);
        }
    }

    @Override
    public final void setLifecycleOwner(final androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the included binding uses the same lifecycle.
        includedLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void setRefreshViewModel(final WebShopViewModel refreshViewModel) {
        // Stored before flagging, so a click after this call sees the new model.
        this.refreshViewModel = refreshViewModel;
        synchronized (this) {
            // Bit 0x2 alone does not make executeBindings() rewire the click listener.
            mDirtyFlags |= 0x2L;
        }
        // Notifies property 14, the id that setVariable() accepts.
        notifyPropertyChanged(14);
        requestRebind();
    }
}

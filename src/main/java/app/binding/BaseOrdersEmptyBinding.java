/*
 * Abstract binding base holding a container, a floating button and two material buttons, plus a
 * DeleteAccountErrorViewModel that subclasses store through setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.account.deletion.DeleteAccountErrorViewModel;

public abstract class BaseOrdersEmptyBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final FloatingActionButton fabButton;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    /**
     * Null until setViewModel runs. OrdersEmptyBinding3 stores it there, and its click handler
     * skips dispatch while it is null.
     */
    public DeleteAccountErrorViewModel mViewModel;

    public BaseOrdersEmptyBinding(final Object _bindingComponent, final View _root, final LinearLayout container, final FloatingActionButton fabButton, final MaterialButton primaryButton, final MaterialButton secondaryButton) {
        super(_bindingComponent, _root, 0);
        this.container = container;
        this.fabButton = fabButton;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    /**
     * Returns whatever was last stored in mViewModel, or null before the first store.
     */
    public DeleteAccountErrorViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(final DeleteAccountErrorViewModel p0);
}

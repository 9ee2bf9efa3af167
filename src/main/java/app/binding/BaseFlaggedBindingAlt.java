/*
 * Abstract data binding base with no fields or methods of its own that hands all three constructor
 * arguments straight to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseFlaggedBindingAlt extends ViewDataBinding {
    public BaseFlaggedBindingAlt(final Object bindingComponent, final View root, final int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}

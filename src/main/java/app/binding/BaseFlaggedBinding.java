/*
 * Abstract data binding base that declares no fields or methods of its own and passes its three
 * constructor arguments unchanged to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseFlaggedBinding extends ViewDataBinding {
    public BaseFlaggedBinding(final Object bindingComponent, final View root, final int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}

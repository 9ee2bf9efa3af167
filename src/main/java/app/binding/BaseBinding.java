/*
 * Common base for layout bindings that pass a local field count straight to the data binding
 * runtime.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseBinding extends ViewDataBinding {

    public static final int ROOT_LAYOUT_ID = 0;


    public BaseBinding(final Object bindingComponent, final View root, final int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

}

package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseBinding extends ViewDataBinding {

    public static final int ROOT_LAYOUT_ID = 0;


    /**
     * Forwards the local field count, root and component unchanged to ViewDataBinding.
     */
    public BaseBinding(final int localFieldCount, final View root, final Object bindingComponent) {
        super(localFieldCount, root, bindingComponent);
    }

}

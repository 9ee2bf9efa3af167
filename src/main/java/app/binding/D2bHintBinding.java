/*
 * Holds the hint sheet's three views as final fields set once in the constructor, so callers reach
 * them directly while subclasses supply the binding logic.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binding of bottomsheet_direct_to_boot_order_hint: the sheet's close icon and dismiss button.
 */
public abstract class D2bHintBinding extends ViewDataBinding {
    public final LinearLayout rootLayout;
    public final FloatingActionButton closeIcon;
    public final MaterialButton dismiss;

    public D2bHintBinding(Object bindingComponent, View root, LinearLayout rootLayout, FloatingActionButton closeIcon,
            MaterialButton dismiss) {
        // The zero is the local field count: this layout observes no fields.
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.closeIcon = closeIcon;
        this.dismiss = dismiss;
    }
}

package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding that exposes one linear layout and declares no variables.
 */
public abstract class LinearLayoutBinding extends ViewDataBinding {

    public final LinearLayout layout;

    public LinearLayoutBinding(Object bindingComponent, View view, LinearLayout layout) {
        super(bindingComponent, view, 0);
        this.layout = layout;
    }
}

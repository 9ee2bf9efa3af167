/*
 * Abstract base that keeps the ConstraintLayout handed to it as rootLayout and passes 0
 * observable-field slots to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;

    public ConstraintBinding(Object bindingComponent, View view, ConstraintLayout rootLayout) {
        super(bindingComponent, view, 0);
        this.rootLayout = rootLayout;
    }
}

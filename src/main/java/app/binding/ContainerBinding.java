/*
 * Abstract base that stores one ViewGroup as container and passes 0 observable-field slots to
 * ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

public abstract class ContainerBinding extends ViewDataBinding {

    public final ViewGroup container;

    public ContainerBinding(Object bindingComponent, View view, ViewGroup container) {
        super(bindingComponent, view, 0);
        this.container = container;
    }
}

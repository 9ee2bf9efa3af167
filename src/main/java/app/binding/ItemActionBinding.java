/*
 * Binding base for an item row of title, subtitle, price and action button, with a nullable
 * Boolean flag set through an abstract setter.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ItemActionBinding extends ViewDataBinding {

    public final FloatingActionButton actionButton;

    /**
     * This is a boxed value, so it may be null; ToggleBinding treats null as false.
     */
    public Boolean mFlag;

    public final TextView priceView;

    public final TextView subtitleView;

    public final TextView titleView;

    public ItemActionBinding(Object _bindingComponent, View _root, TextView titleView, TextView subtitleView, FloatingActionButton actionButton, TextView priceView) {
        super(_bindingComponent, _root, 0);

        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.actionButton = actionButton;
        this.priceView = priceView;
    }

    public abstract void setFlag(Boolean mFlag);
}

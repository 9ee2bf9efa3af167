/*
 * Binding base holding a title and a subtitle text view of one layout, with no local fields
 * tracked.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SyncTextBinding extends ViewDataBinding {

    public final TextView subtitleView;

    public final TextView titleView;

    public SyncTextBinding(Object _bindingComponent, View _root, TextView subtitleView, TextView titleView) {
        super(_bindingComponent, _root, 0);
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }
}

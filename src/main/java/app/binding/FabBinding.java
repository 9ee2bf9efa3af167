/*
 * Binding base for a layout with a floating button, a container and a nested chip row binding,
 * plus a model variable whose setter subclasses supply.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ui.edititem.ItemDetailViewModel;

public abstract class FabBinding extends ViewDataBinding {

    public final FloatingActionButton fab;

    public ItemDetailViewModel model;

    public final LinearLayout container;

    public final ChipListItemBinding contentView;

    public FabBinding(Object _bindingComponent, View _root, FloatingActionButton fab, LinearLayout container,
                      ChipListItemBinding contentView) {
        // Reserves one local field slot for the runtime to observe.
        super(_bindingComponent, _root, 1);

        this.fab = fab;
        this.container = container;
        this.contentView = contentView;
    }


    public abstract void setModel(ItemDetailViewModel model);
}

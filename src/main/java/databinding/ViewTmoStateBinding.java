/*
 * A binding for one step of view_tmo_state. Final fields hold the two line views around the step,
 * its icon and its label, each set once by the constructor. The static inflate method creates the
 * binding from the layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import nz.co.ixletro.android.pickup.R;

/**
 * Binding of view_tmo_state: one order step's icon and label between the lines to the steps before
 * and after it; OrderProgressBinding maps the views.
 */
public abstract class ViewTmoStateBinding extends ViewDataBinding {
    public final View startView;
    public final View endView;
    public final AppCompatImageView orderStateImageView;
    public final MaterialTextView orderStateLabel;

    public ViewTmoStateBinding(Object bindingComponent, View root, View startView, View endView,
            AppCompatImageView orderStateImageView, MaterialTextView orderStateLabel) {
        // 0 observable fields, because this binding has no variables to watch.
        super(bindingComponent, root, 0);
        this.startView = startView;
        this.endView = endView;
        this.orderStateImageView = orderStateImageView;
        this.orderStateLabel = orderStateLabel;
    }

    /**
     * With attachToParent false, parent only supplies layout params and the root is not added to
     * it.
     */
    public static ViewTmoStateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.view_tmo_state, parent, attachToParent);
    }
}

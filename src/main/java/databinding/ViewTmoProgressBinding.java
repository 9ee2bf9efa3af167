/*
 * A binding for view_tmo_progress whose only view is the ConstraintLayout root handled by
 * ConstraintLayoutBinding. The static inflate method creates it from a layout inflater.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import app.binding.ConstraintLayoutBinding;
import nz.co.ixletro.android.pickup.R;

/**
 * Binding of view_tmo_progress: its ConstraintLayout root; SimpleLayoutBinding maps it.
 */
public abstract class ViewTmoProgressBinding extends ConstraintLayoutBinding {

    public ViewTmoProgressBinding(Object bindingComponent, View root, ConstraintLayout rootLayout) {
        super(bindingComponent, root, rootLayout);
    }

    /**
     * DataBindingUtil.inflate creates the binding for this layout id, and attachToParent true adds
     * the root to parent right away.
     */
    public static ViewTmoProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.view_tmo_progress, parent, attachToParent);
    }
}

/*
 * Keeps the permission pager layout's six views as final fields, each set once from the
 * constructor, so subclasses and callers reach them without any lookup.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import nz.co.ixletro.clickcollect.common.views.DotProgressView;

/**
 * Binding of fragment_app_permissions: the permission pager with its dots, hint and buttons;
 * PermissionPagerBinding is built from the mapped views.
 */
public abstract class PagerBinding extends ViewDataBinding {
    public final ViewPager2 pager;
    public final MaterialButton goToSettingsButton;
    public final MaterialButton okButton;
    public final TextView locationHint;
    public final DotProgressView progressView;
    public final ConstraintLayout rootLayout;

    public PagerBinding(Object bindingComponent, View root, ViewPager2 pager, MaterialButton goToSettingsButton,
            MaterialButton okButton, TextView locationHint, DotProgressView progressView, ConstraintLayout rootLayout) {
        // The zero is the local field count: the layout observes no observable fields, so no field
        // listeners are registered for it.
        super(bindingComponent, root, 0);
        this.pager = pager;
        this.goToSettingsButton = goToSettingsButton;
        this.okButton = okButton;
        this.locationHint = locationHint;
        this.progressView = progressView;
        this.rootLayout = rootLayout;
    }
}

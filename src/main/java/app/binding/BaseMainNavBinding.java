/*
 * Abstract binding base that holds the bottom navigation, floating button, toolbar binding,
 * container, list and tab views, plus a SearchViewModel slot whose setter is left to subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import app.additem.SearchViewModel;

import nz.co.ixletro.clickcollect.common.views.navigation.BottomNavigationViewEx;

public abstract class BaseMainNavBinding extends ViewDataBinding {
    public final BottomNavigationViewEx bottomNav;
    public final FloatingActionButton fabButton;
    public final ChipInputBinding includedToolbar;
    public final LinearLayout container;
    public final RecyclerView recyclerView;
    public final TabLayout tabLayout;
    /**
     * Not assigned in this class, so it stays null until something such as a subclass's
     * setViewModel stores a value.
     */
    public SearchViewModel mViewModel;

    public BaseMainNavBinding(final Object _bindingComponent, final View _root, final BottomNavigationViewEx bottomNav, final FloatingActionButton fabButton, final LinearLayout container, final RecyclerView recyclerView, final TabLayout tabLayout, final ChipInputBinding includedToolbar) {
        // Passes 4 as the local field count, which makes ViewDataBinding reserve four local field
        // slots for observing.
        super(_bindingComponent, _root, 4);
        this.bottomNav = bottomNav;
        this.fabButton = fabButton;
        this.container = container;
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
        this.includedToolbar = includedToolbar;
    }

    public abstract void setViewModel(final SearchViewModel p0);
}

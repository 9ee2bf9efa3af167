/*
 * Abstract binding base for a search screen. It has an app bar, a card, a list, a progress bar, a
 * search view, two text views and two included bindings, emptyState and toolbarInclude. It
 * reserves 3 local fields, keeps the current ProductLocatorViewModel in viewModel, and leaves
 * setPageViewModel and the binding passes to subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;

import nz.co.ixletro.clickcollect.common.views.SearchView;
import app.productlocator.ProductLocatorViewModel;

public abstract class SearchListBinding
  extends ViewDataBinding
{
  public final AppBarLayout appBar;
  public final CardView card;
  public final FrameLayout container;
  public final View divider;
  public final PointerTutorialBaseBinding emptyState;
  public final ProgressBar progressBar;
  public final EpoxyRecyclerView recyclerView;
  public final SearchView searchView;
  public final TextView subtitleView;
  public final TextView titleView;
  public final TextView titleView2;
  public final BaseStoreButtonBinding toolbarInclude;
  /**
   * Not assigned by this constructor, so it is null until set elsewhere.
   */
  public ProductLocatorViewModel viewModel;
  
  public SearchListBinding(Object bindingComponent, View root, AppBarLayout appBar, CardView card, TextView titleView, View divider, PointerTutorialBaseBinding emptyState, ProgressBar progressBar, EpoxyRecyclerView recyclerView, SearchView searchView, BaseStoreButtonBinding toolbarInclude, FrameLayout container, TextView titleView2, TextView subtitleView)
  {
    // Reserves 3 local field slots for observables that a subclass registers.
    super(bindingComponent, root, 3);
    this.appBar = appBar;
    this.card = card;
    this.titleView = titleView;
    this.divider = divider;
    this.emptyState = emptyState;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.toolbarInclude = toolbarInclude;
    this.container = container;
    this.titleView2 = titleView2;
    // Arguments follow the constructor's own order, not the field order; subtitleView comes last.
    this.subtitleView = subtitleView;
  }
  
  public abstract void setPageViewModel(ProductLocatorViewModel viewModel);
}

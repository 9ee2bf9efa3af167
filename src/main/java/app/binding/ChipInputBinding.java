/*
 * Abstract base for a chip input layout: it keeps the chip view, its horizontal scroll view and
 * the item input view, and holds a SearchViewModel that subclasses set through setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.databinding.ViewDataBinding;

import app.additem.SearchViewModel;
import nz.co.ixletro.clickcollect.common.data.model.ListItem;
import nz.co.ixletro.clickcollect.common.views.ChipView;
import nz.co.ixletro.clickcollect.common.views.ListItemInputView;

public abstract class ChipInputBinding extends ViewDataBinding {
  public final ChipView<ListItem> chipView;
  
  public final HorizontalScrollView scrollView;
  
  public SearchViewModel viewModel;
  
  public final ListItemInputView inputView;
  
  public ChipInputBinding(Object bindingComponent, View view, ChipView<ListItem> chipView, HorizontalScrollView scrollView, ListItemInputView inputView) {
    // Reserves five observable-field slots in ViewDataBinding for a subclass to track through
    // onFieldChange.
    super(bindingComponent, view, 5);
    this.chipView = chipView;
    this.scrollView = scrollView;
    this.inputView = inputView;
  }
  
  public abstract void setViewModel(SearchViewModel viewModel);
}

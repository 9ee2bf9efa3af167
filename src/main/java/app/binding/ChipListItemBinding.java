/*
 * Abstract base holding a chip view and an item input view, with an ItemDetailViewModel that
 * subclasses assign in setViewModel.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.edititem.ItemDetailViewModel;
import nz.co.ixletro.clickcollect.common.data.model.ListItem;
import nz.co.ixletro.clickcollect.common.views.ChipView;
import nz.co.ixletro.clickcollect.common.views.ListItemInputView;

public abstract class ChipListItemBinding extends ViewDataBinding {
  public final ChipView<ListItem> chipView;
  
  public final ListItemInputView inputView;
  
  public ItemDetailViewModel viewModel;
  
  public ChipListItemBinding(Object bindingComponent, View view, ChipView<ListItem> chipView, ListItemInputView inputView) {
    // Reserves four observable-field slots in ViewDataBinding for a subclass to track through
    // onFieldChange.
    super(bindingComponent, view, 4);
    this.chipView = chipView;
    this.inputView = inputView;
  }
  
  public abstract void setViewModel(ItemDetailViewModel viewModel);
}

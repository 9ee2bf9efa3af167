/*
 * Declares what a chip binding exposes: one label view fixed at construction and two mutable
 * variables that a subclass assigns through the abstract setters.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.additem.SearchViewModel;
import app.additem.SuggestionsAdapter;

public abstract class ChipBaseBinding extends ViewDataBinding {
   public SuggestionsAdapter.CategoryChips chipGroupState;
   public SearchViewModel chipViewModel;
   public final AppCompatTextView label;

   public ChipBaseBinding(Object bindingComponent, View view, AppCompatTextView label) {
      // Reserves one local field slot for an observable that a subclass registers.
      super(bindingComponent, view, 1);
      this.label = label;
   }

   public abstract void setChipGroupState(SuggestionsAdapter.CategoryChips chipGroupState);

   public abstract void setChipViewModel(SearchViewModel chipViewModel);
}

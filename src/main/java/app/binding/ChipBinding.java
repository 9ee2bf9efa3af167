/*
 * Binds a category label and a ChipView to a category-chips state and a search view model. Setters
 * and the results LiveData OR bits into dirtyFlags and request a rebind. executeBindings() later
 * takes and clears those bits under the lock and updates only the views whose bits are set. The
 * results LiveData is registered as local field 0, so its changes come back through
 * onFieldChange() as bit 0x1.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import java.util.List;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.additem.SearchViewModel;
import app.additem.SuggestionsAdapter;
import nz.co.ixletro.android.pickup.R;
import nz.co.ixletro.clickcollect.common.data.model.ListItem;
import nz.co.ixletro.clickcollect.common.views.ChipView;

public final class ChipBinding extends ChipBaseBinding {
   public final ChipView chipView;
   /**
    * Starts with every bit set; the constructor's invalidateAll() replaces it with 8.
    */
   public long dirtyFlags = -1L;

   public ChipBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
      // mapBindings fills three slots, the root, the label and the chip view, in the order the
      // private constructor casts them.
      this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null));
   }

   private ChipBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] views) {
      super(bindingComponent, view, (AppCompatTextView) views[1]);
      ((ConstraintLayout) views[0]).setTag(null);
      this.chipView = (ChipView) views[2];
      this.chipView.setTag(null);
      this.label.setTag(null);
      view.setTag(R.id.dataBinding, this);
      // With bit 0x8 every step runs on the first pass; if neither variable is set yet, the label
      // gets null text and setChips() gets two null lists.
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      long flags;
      synchronized (this) {
         flags = this.dirtyFlags;
         // Clearing inside the same lock keeps any bit that a setter adds after the copy for the
         // next pass.
         this.dirtyFlags = 0L;
      }

      SuggestionsAdapter.CategoryChips chipGroupState = this.chipGroupState;
      SearchViewModel chipViewModel = this.chipViewModel;
      // Bits: 0x1 results LiveData, 0x2 chip group state, 0x4 view model, 0x8 full invalidation.
      long chipsFlags = flags & 0xfL;
      kotlin.jvm.functions.Function2<ListItem, Boolean, kotlin.Unit> selectionHandler = null;
      List items;
      List results;
      String category;
      if (chipsFlags != 0L) {
         items = chipGroupState != null ? chipGroupState.getItems() : null;
         androidx.lifecycle.LiveData resultsData;
         if (chipViewModel != null) {
            resultsData = chipViewModel.getResults();
         } else {
            resultsData = null;
         }

         // Local field 0 pairs with onFieldChange(), which sets bit 0x1 when this LiveData changes.
         this.updateLiveDataRegistration(0, resultsData);
         results = resultsData != null ? (List) resultsData.getValue() : null;
         // Example: after only setChipGroupState(), flags is 0x2, so 0x2 & 0xa reads the category
         // while 0x2 & 0xc skips the handler; a results change alone (0x1) redraws the chips but
         // leaves the label as it was.
         category = (flags & 0xaL) != 0L && chipGroupState != null ? chipGroupState.getCategory() : null;
         if ((flags & 0xcL) != 0L && chipViewModel != null) {
            selectionHandler = chipViewModel.getSuggestionSelectionHandler();
         }
      } else {
         category = null;
         items = null;
         results = null;
      }

      if ((flags & 0xcL) != 0L) {
         // Only a new view model or a full invalidation re-attaches the listener; with a null
         // model the handler passed is null.
         ChipView.addOnItemSelectedChangedListener(this.chipView, selectionHandler);
      }

      if (chipsFlags != 0L) {
         ChipView.setChips(this.chipView, items, results);
      }

      if ((flags & 0xaL) != 0L) {
         TextViewBindingAdapter.setText(this.label, category);
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         this.dirtyFlags = 8L;
      }
      this.requestRebind();
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      if (variableId == 7) {
         setChipGroupState((SuggestionsAdapter.CategoryChips) variable);
         return true;
      }
      if (variableId == 14) {
         setChipViewModel((SearchViewModel) variable);
         return true;
      }
      // Any id other than the two variables returns false, telling the caller this binding has no
      // such variable.
      return false;
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      boolean changed = false;
      if (localFieldId != 0) {
         return false;
      }

      LiveData data = (LiveData) object;
      // A LiveData change arrives with fieldId 0; any other field id leaves the flags alone and
      // returns false.
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 1L;
            changed = true;
         }
      }
      return changed;
   }

   @Override
   public final void setChipGroupState(SuggestionsAdapter.CategoryChips chipGroupState) {
      this.chipGroupState = chipGroupState;
      synchronized (this) {
         this.dirtyFlags |= 2L;
      }
      this.notifyPropertyChanged(7);
      this.requestRebind();
   }

   @Override
   public final void setChipViewModel(SearchViewModel chipViewModel) {
      this.chipViewModel = chipViewModel;
      synchronized (this) {
         this.dirtyFlags |= 4L;
      }
      this.notifyPropertyChanged(14);
      this.requestRebind();
   }
}

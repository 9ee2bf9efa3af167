/*
 * Binds a product-locator screen made of a coordinator layout, a search view, a results recycler
 * view and three included layouts: a store selector and two tutorial headers. Its one expression
 * sets the visibility of the emptyState root from the view model's storeVisibility LiveData. Every
 * other update is left to the included bindings, which executeBindings() runs after its own step.
 * invalidateAll(), hasPendingBindings() and setLifecycleOwner() each forward to the
 * toolbarInclude, emptyState and refurbishment tutorial bindings, so the included layouts keep
 * pace with the parent.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;

import app.productlocator.ProductLocatorViewModel;
import nz.co.ixletro.android.pickup.R;
import nz.co.ixletro.clickcollect.common.views.SearchView;

public final class ProductLocatorBinding extends SearchListBinding {
   /**
    * Describes the 17 binding slots; the includes at slots 5, 6 and 7 sit inside the views at
    * slots 1, 2 and 3.
    */
   public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(17);
   public static final SparseIntArray sViewsWithIds;
   public long dirtyFlags = -1L;
   public final BaseBinding refurbishmentTutorialBinding;

   static {
      sIncludes.setIncludes(1, new String[]{"store_select_view"}, new int[]{5}, new int[]{R.layout.store_select_view});
      sIncludes.setIncludes(2, new String[]{"row_product_locator_header_tutorial"}, new int[]{6}, new int[]{R.layout.row_product_locator_header_tutorial});
      sIncludes.setIncludes(3, new String[]{"row_list_header_tutorial_refurbishment"}, new int[]{7}, new int[]{R.layout.row_list_header_tutorial_refurbishment});
      sViewsWithIds = new SparseIntArray();
      // The views found by id alone take slot 4 and slots 8 to 16; slot 0 is the
      // CoordinatorLayout.
      sViewsWithIds.put(R.id.offlineViewProductLocator, 4);
      sViewsWithIds.put(R.id.appBarLayout, 8);
      sViewsWithIds.put(R.id.backdrop, 9);
      sViewsWithIds.put(R.id.search, 10);
      sViewsWithIds.put(R.id.fixedHeaderCardView, 11);
      sViewsWithIds.put(R.id.fixedHeaderTextView, 12);
      sViewsWithIds.put(R.id.recycler_view_search_results, 13);
      sViewsWithIds.put(R.id.progressBarProductLocator, 14);
      sViewsWithIds.put(R.id.textViewNoResult, 15);
      sViewsWithIds.put(R.id.textViewError, 16);
   }

   public ProductLocatorBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
      // The slot count 17 matches both the IncludedLayouts size and the highest index, 16, plus
      // one.
      this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 17, sIncludes, sViewsWithIds));
   }

   private ProductLocatorBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] views) {
      // Included bindings arrive already inflated: slot 6 as a PointerTutorialBaseBinding and slot
      // 5 as a BaseStoreButtonBinding, each cast to the type its layout produces.
      super(bindingComponent, view, (AppBarLayout) views[8], (CardView) views[11], (TextView) views[12], (View) views[4], (PointerTutorialBaseBinding) views[6], (ProgressBar) views[14], (EpoxyRecyclerView) views[13], (SearchView) views[10], (BaseStoreButtonBinding) views[5], (FrameLayout) views[3], (TextView) views[16], (TextView) views[15]);
      AppBarLayout appBarLayout = (AppBarLayout) views[8];
      ImageView backdrop = (ImageView) views[9];
      ((CoordinatorLayout) views[0]).setTag(null);
      ((ConstraintLayout) views[1]).setTag(null);
      ((ConstraintLayout) views[2]).setTag(null);
      // Slot 7, the third include, is held in this class instead of being passed to the
      // superclass.
      this.refurbishmentTutorialBinding = (BaseBinding) views[7];
      if (this.refurbishmentTutorialBinding != null) {
         // setContainedBinding() links the child to this binding, so a rebind the child requests
         // goes through the parent.
         setContainedBinding(this.refurbishmentTutorialBinding);
      }

      ViewDataBinding included = this.emptyState;
      if (included != null) {
         setContainedBinding(included);
      }

      included = this.toolbarInclude;
      if (included != null) {
         setContainedBinding(included);
      }

      this.container.setTag(null);
      view.setTag(R.id.dataBinding, this);
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      long flags;
      synchronized (this) {
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      ProductLocatorViewModel viewModel = this.viewModel;
      // The visibility depends on the view model (0x8), its LiveData (0x2) and a full invalidation (0x10).
      long visibilityFlags = flags & 0x1aL;
      int visibility;
      if (visibilityFlags != 0L) {
         androidx.lifecycle.LiveData storeVisibility;
         if (viewModel != null) {
            storeVisibility = viewModel.getStoreVisibility();
         } else {
            storeVisibility = null;
         }

         // Local field 1 pairs with the branch in onFieldChange() that sets bit 0x2 when this LiveData
         // changes.
         this.updateLiveDataRegistration(1, storeVisibility);
         // A null view model or LiveData passes null on to safeUnbox().
         visibility = ViewDataBinding.safeUnbox(storeVisibility != null ? (Integer) storeVisibility.getValue() : null);
      } else {
         // This zero is never applied, because the visibility step below runs under the same mask.
         visibility = 0;
      }

      if (visibilityFlags != 0L) {
         // Example: a null view model gives safeUnbox(null), which is 0, View.VISIBLE, so the
         // empty state shows.
         this.emptyState.getRoot().setVisibility(visibility);
      }

      // The included bindings run after the parent's own step, whether or not any parent bit was
      // set.
      executeBindingsOn(this.toolbarInclude);
      executeBindingsOn(this.emptyState);
      executeBindingsOn(this.refurbishmentTutorialBinding);
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         // Checks its own bits first, then asks each included binding in turn; the first one with
         // pending work decides the result.
         if (this.dirtyFlags != 0L) {
            return true;
         }
      }

      if (this.toolbarInclude.hasPendingBindings()) {
         return true;
      } else if (this.emptyState.hasPendingBindings()) {
         return true;
      } else if (this.refurbishmentTutorialBinding.hasPendingBindings()) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         // 16 (0x10) is the full-invalidation bit, which the 0x1a mask in executeBindings() includes, so the
         // first pass applies visibility.
         this.dirtyFlags = 16L;
      }
      // The children are invalidated too, so their first pass runs along with this one.
      this.toolbarInclude.invalidateAll();
      this.emptyState.invalidateAll();
      this.refurbishmentTutorialBinding.invalidateAll();
      this.requestRebind();
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      // Id 14 is the only variable; setPageViewModel() passes the same id to
      // notifyPropertyChanged().
      if (variableId == 14) {
         setPageViewModel((ProductLocatorViewModel) variable);
         return true;
      }
      return false;
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      boolean changed = false;
      // Local field 0 is the store button binding (bit 0x1), 1 is the storeVisibility LiveData
      // (bit 0x2) and 2 is the pointer tutorial binding (bit 0x4).
      if (localFieldId != 0) {
         if (localFieldId != 1) {
            if (localFieldId != 2) {
               return false;
            }

            PointerTutorialBaseBinding tutorialBinding = (PointerTutorialBaseBinding) object;
            if (fieldId == 0) {
               synchronized (this) {
                  // Bits 0x1 and 0x4 lie outside the 0x1a mask, so they mark this binding dirty
                  // without re-running the visibility step.
                  this.dirtyFlags |= 4L;
                  changed = true;
               }
            }
            return changed;
         }

         LiveData data = (LiveData) object;
         if (fieldId == 0) {
            synchronized (this) {
               this.dirtyFlags |= 2L;
               changed = true;
            }
         }
         return changed;
      }

      BaseStoreButtonBinding storeButtonBinding = (BaseStoreButtonBinding) object;
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 1L;
            changed = true;
         }
      }
      return changed;
   }

   @Override
   public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner owner) {
      super.setLifecycleOwner(owner);
      // The children observe their own LiveData, so they need the same owner as the parent to
      // receive updates.
      this.toolbarInclude.setLifecycleOwner(owner);
      this.emptyState.setLifecycleOwner(owner);
      this.refurbishmentTutorialBinding.setLifecycleOwner(owner);
   }

   @Override
   public final void setPageViewModel(ProductLocatorViewModel viewModel) {
      // Bit 0x8 makes the next executeBindings() re-read storeVisibility from the new view model, so swapping
      // models rebinds visibility.
      this.viewModel = viewModel;
      synchronized (this) {
         this.dirtyFlags |= 8L;
      }
      this.notifyPropertyChanged(14);
      this.requestRebind();
   }
}

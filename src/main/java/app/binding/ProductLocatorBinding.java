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

/**
 * Binds a layout with three included bindings and one view-model LiveData. Each include is
 * invalidated, checked and given the lifecycle owner along with this binding.
 */
public final class ProductLocatorBinding extends SearchListBinding {
   public static final ViewDataBinding.d_2 sIncludes = new ViewDataBinding.d_2(17);
   public static final SparseIntArray sViewsWithIds;
   public long dirtyFlags = -1L;
   public final BaseBinding refurbishmentTutorialBinding;

   static {
      // Slots 5, 6 and 7 hold the included bindings, which the constructor casts to
      // BaseStoreButtonBinding, PointerTutorialBaseBinding and BaseBinding.
      sIncludes.a(1, new int[]{5}, new String[]{"store_select_view"}, new int[]{R.layout.store_select_view});
      sIncludes.a(2, new int[]{6}, new String[]{"row_product_locator_header_tutorial"}, new int[]{R.layout.row_product_locator_header_tutorial});
      sIncludes.a(3, new int[]{7}, new String[]{"row_list_header_tutorial_refurbishment"}, new int[]{R.layout.row_list_header_tutorial_refurbishment});
      // Covers slots 4 and 8-16. Slots 0-3 are layout containers and 5-7 are the includes; 17
      // slots in all.
      sViewsWithIds = new SparseIntArray();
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

   public ProductLocatorBinding(androidx.databinding.d_2 bindingComponent, View view) {
      Object[] views = ViewDataBinding.k(bindingComponent, view, 17, sIncludes, sViewsWithIds);
      AppBarLayout appBarLayout = (AppBarLayout) views[8];
      ImageView backdrop = (ImageView) views[9];
      super(bindingComponent, view, appBarLayout, (CardView) views[11], (TextView) views[12], (View) views[4], (PointerTutorialBaseBinding) views[6], (ProgressBar) views[14], (EpoxyRecyclerView) views[13], (SearchView) views[10], (BaseStoreButtonBinding) views[5], (FrameLayout) views[3], (TextView) views[16], (TextView) views[15]);
      ((CoordinatorLayout) views[0]).setTag(null);
      ((ConstraintLayout) views[1]).setTag(null);
      ((ConstraintLayout) views[2]).setTag(null);
      // The refurbishment tutorial include is kept in this class, while the store button and
      // pointer tutorial includes go to super.
      this.refurbishmentTutorialBinding = (BaseBinding) views[7];
      // An include slot that comes back null is skipped here, and so is each of the two includes
      // below.
      if (this.refurbishmentTutorialBinding != null) {
         this.refurbishmentTutorialBinding.j = this;
      }

      ViewDataBinding included = this.emptyState;
      if (included != null) {
         included.j = this;
      }

      included = this.toolbarInclude;
      if (included != null) {
         included.j = this;
      }

      this.container.setTag(null);
      view.setTag(R.id.dataBinding, this);
      this.i();
   }

   @Override
   public final void d() {
      long flags;
      synchronized (this) {
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      ProductLocatorViewModel viewModel = this.viewModel;
      // The visibility depends on the view model (0x8), its LiveData (0x2) and a full invalidation (0x10).
      long visibilityFlags = flags & 0x1aL;
      // 0 is only a placeholder: when no visibility bit is set, the value is never applied.
      int visibility;
      if (visibilityFlags != 0L) {
         androidx.lifecycle.a0_2 storeVisibility;
         if (viewModel != null) {
            storeVisibility = viewModel.storeVisibility;
         } else {
            storeVisibility = null;
         }

         // Local field 1 pairs with the branch in l() that sets bit 0x2 when this LiveData
         // changes.
         this.q(1, storeVisibility);
         // A null view model or LiveData passes null on to o().
         visibility = ViewDataBinding.o(storeVisibility != null ? (Integer) storeVisibility.d() : null);
      } else {
         visibility = 0;
      }

      if (visibilityFlags != 0L) {
         this.emptyState.d.setVisibility(visibility);
      }

      // All three includes are driven on every pass, whatever the flags are.
      this.toolbarInclude.e();
      this.emptyState.e();
      this.refurbishmentTutorialBinding.e();
   }

   @Override
   public final boolean h() {
      synchronized (this) {
         if (this.dirtyFlags != 0L) {
            return true;
         }
      }

      // Any pending change in this binding or in one of its includes makes the whole binding
      // pending.
      if (this.toolbarInclude.h()) {
         return true;
      } else if (this.emptyState.h()) {
         return true;
      } else if (this.refurbishmentTutorialBinding.h()) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final void i() {
      synchronized (this) {
         // 16 (0x10) is the full-invalidation bit, which the 0x1a mask in d() includes, so the
         // first pass applies visibility.
         this.dirtyFlags = 16L;
      }
      this.toolbarInclude.i();
      this.emptyState.i();
      this.refurbishmentTutorialBinding.i();
      this.n();
   }

   @Override
   public final boolean l(int localFieldId, int fieldId, Object object) {
      boolean changed = false;
      // Local field 0 is the store button include (bit 0x1), 1 the LiveData (0x2) and 2 the
      // tutorial include (0x4). Any other local field, or a fieldId other than 0, changes nothing
      // and returns false.
      if (localFieldId != 0) {
         if (localFieldId != 1) {
            if (localFieldId != 2) {
               return false;
            }

            PointerTutorialBaseBinding tutorialBinding = (PointerTutorialBaseBinding) object;
            if (fieldId == 0) {
               synchronized (this) {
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
   public final void p(androidx.lifecycle.t_2 owner) {
      // The includes receive the same owner as this binding.
      super.p(owner);
      this.toolbarInclude.p(owner);
      this.emptyState.p(owner);
      this.refurbishmentTutorialBinding.p(owner);
   }

   @Override
   public final void setPageViewModel(ProductLocatorViewModel viewModel) {
      // Bit 0x8 makes the next d() re-read storeVisibility from the new view model, so swapping
      // models rebinds visibility.
      this.viewModel = viewModel;
      synchronized (this) {
         this.dirtyFlags |= 8L;
      }
      this.c(14);
      this.n();
   }
}

/*
 * Binds a layout of an app bar, a toolbar, a refresh icon and an Epoxy recycler view, and passes
 * the located views to RecyclerToolbarBinding. It has no variables or observables, so
 * setVariable() and onFieldChange() return false for any input, and a rebind only clears the
 * single dirty bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;

import nz.co.ixletro.android.pickup.R;

/**
 * Binds no expressions, so its flags only record whether executeBindings() has run since the last invalidateAll().
 */
public final class OrderDetailsBinding extends RecyclerToolbarBinding {
   /**
    * Maps view ids to slots 1 to 4 of the array mapBindings() fills; slot 0 is the
    * ConstraintLayout found by its binding tag.
    */
   public static final SparseIntArray viewIdMap = new SparseIntArray();
   /**
    * -1 sets every bit; the constructor's call to invalidateAll() replaces it with 1.
    */
   public long dirtyFlags = -1L;

   static {
      viewIdMap.put(R.id.appBarLayout, 1);
      viewIdMap.put(R.id.toolbar, 2);
      viewIdMap.put(R.id.iv_refresh, 3);
      viewIdMap.put(R.id.rvOrdersDetails, 4);
   }

   public OrderDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
      // Five slots: the tagged ConstraintLayout plus the four ids in viewIdMap.
      this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, viewIdMap));
   }

   private OrderDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] views) {
      // The refresh icon, recycler view and toolbar go to the superclass in that order; if a slot
      // holds a view of another type, this cast throws ClassCastException.
      super(bindingComponent, view, (AppCompatImageView) views[3], (EpoxyRecyclerView) views[4], (Toolbar) views[2]);
      AppBarLayout appBarLayout = (AppBarLayout) views[1];
      ((ConstraintLayout) views[0]).setTag(null);
      // Stores this binding on the root so DataBindingUtil.getBinding() can find it later.
      view.setTag(R.id.dataBinding, this);
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      synchronized (this) {
         this.dirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         // Stays true from invalidateAll() until executeBindings() clears the flags.
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         this.dirtyFlags = 1L;
      }
      this.requestRebind();
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      return false;
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }
}

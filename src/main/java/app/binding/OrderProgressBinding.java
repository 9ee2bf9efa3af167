/*
 * Binds an order-progress layout and hands its next and previous views, state image and state
 * label to databinding.ViewTmoStateBinding. It has no variables or observables, so setVariable()
 * and onFieldChange() return false for any input, and a rebind only clears the dirty bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import nz.co.ixletro.android.pickup.R;

/**
 * Binds no expressions; the flags only record whether a pass is pending after invalidateAll().
 */
public final class OrderProgressBinding extends databinding.ViewTmoStateBinding {
   /**
    * Maps view ids to slots 1 to 5; slot 0 is the ConstraintLayout cast in the private
    * constructor.
    */
   public static final SparseIntArray viewIdMap = new SparseIntArray();
   /**
    * -1 sets every bit; invalidateAll() in the constructor replaces it with 1.
    */
   public long dirtyFlags = -1L;

   static {
      viewIdMap.put(R.id.verticalCenter, 1);
      viewIdMap.put(R.id.orderProgressNext, 2);
      viewIdMap.put(R.id.orderProgressPrevious, 3);
      viewIdMap.put(R.id.orderStateImageView, 4);
      viewIdMap.put(R.id.orderStateLabel, 5);
   }

   public OrderProgressBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
      // Six slots cover index 5, the highest in viewIdMap; a smaller count would leave views[5]
      // outside the array.
      this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, viewIdMap));
   }

   private OrderProgressBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] views) {
      // Slots 2 to 5 go to the superclass in order; if the layout's views differ in type,
      // construction throws ClassCastException.
      super(bindingComponent, view, (View) views[2], (View) views[3], (AppCompatImageView) views[4], (MaterialTextView) views[5]);
      View verticalCenter = (View) views[1];
      ((ConstraintLayout) views[0]).setTag(null);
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
      // requestRebind() schedules executeBindings() instead of running it at once.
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

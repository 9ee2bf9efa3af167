/*
 * Wraps an empty-orders layout whose two views the caller supplies directly instead of having them
 * looked up with mapBindings(). It has no variables or observables, so setVariable() and
 * onFieldChange() return false for any input.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import nz.co.ixletro.android.pickup.R;

public final class OrdersEmptyBinding2 extends OrdersEmptyBaseBinding {
   public static final SparseIntArray viewIdMap = new SparseIntArray();
   /**
    * Starts at 0 rather than -1, and the constructor does not call invalidateAll(), so hasPendingBindings() returns false until
    * invalidateAll() runs.
    */
   public long dirtyFlags;

   static {
      viewIdMap.put(R.id.fabClose, 1);
      viewIdMap.put(R.id.ordersEmptyTitle, 2);
      viewIdMap.put(R.id.ordersPickUpText, 3);
   }

   public OrdersEmptyBinding2(Object bindingComponent, View view, View leftView, View rightView) {
      // This constructor does not store the binding on the root view, so
      // DataBindingUtil.getBinding() on that view does not get it from here.
      super(bindingComponent, view, leftView, rightView);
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
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         // Sets the single bit and schedules a rebind; executeBindings() clears the bit again.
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

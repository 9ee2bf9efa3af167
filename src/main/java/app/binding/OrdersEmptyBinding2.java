package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import nz.co.ixletro.android.pickup.R;

/**
 * Binds no expressions and observes nothing.
 */
public final class OrdersEmptyBinding2 extends OrdersEmptyBaseBinding {
   public static final SparseIntArray viewIdMap = new SparseIntArray();
   /**
    * Starts at 0 rather than -1, and the constructor does not call i(), so h() returns false until
    * i() runs.
    */
   public long dirtyFlags;

   static {
      viewIdMap.put(R.id.fabClose, 1);
      viewIdMap.put(R.id.ordersEmptyTitle, 2);
      viewIdMap.put(R.id.ordersPickUpText, 3);
   }

   public OrdersEmptyBinding2(Object bindingComponent, View view, View leftView, View rightView) {
      super(bindingComponent, view, leftView, rightView);
   }

   @Override
   public final void d() {
      synchronized (this) {
         this.dirtyFlags = 0L;
      }
   }

   @Override
   public final boolean h() {
      synchronized (this) {
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public final void i() {
      synchronized (this) {
         this.dirtyFlags = 1L;
      }
      this.n();
   }

   @Override
   public final boolean l(int localFieldId, int fieldId, Object object) {
      return false;
   }
}

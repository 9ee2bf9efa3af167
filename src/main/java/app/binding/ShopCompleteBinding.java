/*
 * Binds a shop-complete screen inside a CoordinatorLayout: a close button, a nested scroll view, a
 * check image, several text views, a divider and a ComposeView card. It has no variables or
 * observables, so setVariable() and onFieldChange() return false for any input, and
 * executeBindings() only clears the dirty bit that invalidateAll() sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import nz.co.ixletro.android.pickup.R;

public final class ShopCompleteBinding extends ShopCompleteBaseBinding {
   /**
    * Maps ten view ids to slots 1 to 10; slot 0 holds the CoordinatorLayout.
    */
   public static final SparseIntArray viewIdMap = new SparseIntArray();
   /**
    * -1 sets every bit; invalidateAll() in the constructor replaces it with 1.
    */
   public long dirtyFlags = -1L;

   static {
      viewIdMap.put(R.id.close_btn, 1);
      viewIdMap.put(R.id.nested_scroll_view, 2);
      viewIdMap.put(R.id.checkImageView, 3);
      viewIdMap.put(R.id.shopCompleteTitleTextView, 4);
      viewIdMap.put(R.id.swipeEdrReminderTextView, 5);
      viewIdMap.put(R.id.card, 6);
      viewIdMap.put(R.id.textView, 7);
      viewIdMap.put(R.id.untickedItemsTextView, 8);
      viewIdMap.put(R.id.divider, 9);
      viewIdMap.put(R.id.deleteItemsTextView, 10);
   }

   public ShopCompleteBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
      // Eleven slots cover index 10, the highest in viewIdMap; a smaller count would leave
      // views[10] outside the array.
      this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, null, viewIdMap));
   }

   private ShopCompleteBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] views) {
      // A local field count of 0 matches onFieldChange() returning false for every field.
      super(bindingComponent, view, 0);
      // Each cast throws ClassCastException if the layout's view in that slot has a different
      // type; the ComposeView card is found like any other view.
      ComposeView card = (ComposeView) views[6];
      AppCompatImageView checkImage = (AppCompatImageView) views[3];
      FloatingActionButton closeButton = (FloatingActionButton) views[1];
      TextView deleteItemsText = (TextView) views[10];
      View divider = (View) views[9];
      NestedScrollView scrollView = (NestedScrollView) views[2];
      TextView titleText = (TextView) views[4];
      TextView reminderText = (TextView) views[5];
      TextView text = (TextView) views[7];
      TextView untickedItemsText = (TextView) views[8];
      ((CoordinatorLayout) views[0]).setTag(null);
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

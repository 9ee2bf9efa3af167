/*
 * Binds a menu layout of an icon, a menu item text and a close button inside a FrameLayout, with
 * no variables or observables. Construction locates the views, tags the root with this binding and
 * sets one dirty bit, and executeBindings() only clears that bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import nz.co.ixletro.android.pickup.R;

public final class OslMenuBinding extends OslMenuBaseBinding {
   /**
    * Maps view ids to slots 1 to 3 of the array mapBindings() fills; slot 0 is the FrameLayout.
    */
   public static final SparseIntArray viewIdMap = new SparseIntArray();
   /**
    * -1 sets every bit; invalidateAll() in the constructor replaces it with 1.
    */
   public long dirtyFlags = -1L;

   static {
      viewIdMap.put(R.id.osl_icon, 1);
      viewIdMap.put(R.id.oslMenuItem, 2);
      viewIdMap.put(R.id.menuCloseBtn, 3);
   }

   public OslMenuBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
      this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, viewIdMap));
   }

   private OslMenuBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] views) {
      // A local field count of 0 means no observable is registered, which matches onFieldChange()
      // returning false.
      super(bindingComponent, view, 0);
      // Each cast throws ClassCastException if the layout's view in that slot has a different
      // type.
      FloatingActionButton closeButton = (FloatingActionButton) views[3];
      ImageView icon = (ImageView) views[1];
      TextView menuItem = (TextView) views[2];
      ((FrameLayout) views[0]).setTag(null);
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
      // No variables exist, so every id is rejected.
      return false;
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }
}

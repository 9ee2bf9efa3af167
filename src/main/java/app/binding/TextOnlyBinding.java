/*
 * Binds a layout of one TextView inside a ConstraintLayout, with no variables or observables, so a
 * rebind only clears the dirty bit that invalidateAll() sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import nz.co.ixletro.android.pickup.R;

public final class TextOnlyBinding extends TextOnlyBaseBinding {
   /**
    * Maps the text view's id to slot 1; slot 0 is the ConstraintLayout.
    */
   public static final SparseIntArray viewIdMap = new SparseIntArray();
   /**
    * -1 sets every bit; invalidateAll() in the constructor replaces it with 1.
    */
   public long dirtyFlags = -1L;

   static {
      viewIdMap.put(R.id.textView, 1);
   }

   public TextOnlyBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
      // Two slots: the ConstraintLayout and the text view.
      this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, viewIdMap));
   }

   private TextOnlyBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] views) {
      super(bindingComponent, view, 0);
      // The cast throws ClassCastException if the view with this id is not a TextView.
      TextView text = (TextView) views[1];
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
      // Any id returns false, because this binding holds no variables.
      return false;
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }
}

package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import nz.co.ixletro.android.pickup.R;

/**
 * Binds no expressions; only the tag of the root ConstraintLayout is changed.
 */
public final class TextOnlyBinding extends TextOnlyBaseBinding {
   /**
    * Maps the text view to slot 1; slot 0 is the root, and the count of 2 in the constructor
    * covers both.
    */
   public static final SparseIntArray viewIdMap = new SparseIntArray();
   /**
    * -1 sets every bit; i() in the constructor replaces it with 1.
    */
   public long dirtyFlags = -1L;

   static {
      viewIdMap.put(R.id.textView, 1);
   }

   public TextOnlyBinding(androidx.databinding.d_2 bindingComponent, View view) {
      Object[] views = ViewDataBinding.k(bindingComponent, view, 2, null, viewIdMap);
      TextView text = (TextView) views[1];
      super(0, view, bindingComponent);
      ((ConstraintLayout) views[0]).setTag(null);
      view.setTag(R.id.dataBinding, this);
      this.i();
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
         // Stays true from i() until d() clears the flags.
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

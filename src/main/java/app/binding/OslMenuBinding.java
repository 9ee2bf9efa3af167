package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import nz.co.ixletro.android.pickup.R;

/**
 * Binds no expressions; only the tag of the root FrameLayout is changed.
 */
public final class OslMenuBinding extends OslMenuBaseBinding {
   /**
    * Maps layout IDs to view slots 1-3; slot 0 is the root, and the count of 4 in the constructor
    * covers slots 0-3.
    */
   public static final SparseIntArray viewIdMap = new SparseIntArray();
   /**
    * -1 sets every bit; i() in the constructor replaces it with 1.
    */
   public long dirtyFlags = -1L;

   static {
      viewIdMap.put(R.id.osl_icon, 1);
      viewIdMap.put(R.id.oslMenuItem, 2);
      viewIdMap.put(R.id.menuCloseBtn, 3);
   }

   public OslMenuBinding(androidx.databinding.d_2 bindingComponent, View view) {
      Object[] views = ViewDataBinding.k(bindingComponent, view, 4, null, viewIdMap);
      FloatingActionButton closeButton = (FloatingActionButton) views[3];
      ImageView icon = (ImageView) views[1];
      TextView menuItem = (TextView) views[2];
      // No local fields are observed.
      super(0, view, bindingComponent);
      ((FrameLayout) views[0]).setTag(null);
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

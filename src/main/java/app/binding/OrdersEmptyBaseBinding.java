/*
 * Holds two plain views of an empty-orders layout, fixed at construction, and registers no
 * observable fields because the local field count is 0.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class OrdersEmptyBaseBinding extends ViewDataBinding {
   public final View leftView;
   public final View rightView;

   public OrdersEmptyBaseBinding(Object bindingComponent, View view, View leftView, View rightView) {
      super(bindingComponent, view, 0);
      this.leftView = leftView;
      this.rightView = rightView;
   }
}

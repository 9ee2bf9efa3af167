/*
 * Passes the local field count straight to ViewDataBinding and adds no views or variables of its
 * own.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class OslMenuBaseBinding extends ViewDataBinding {
   public OslMenuBaseBinding(Object bindingComponent, View view, int localFieldCount) {
      super(bindingComponent, view, localFieldCount);
   }
}

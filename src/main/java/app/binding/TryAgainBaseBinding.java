/*
 * Holds the primary button and floating action button of a try-again layout, fixed at
 * construction, and registers no observable fields because the local field count is 0.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class TryAgainBaseBinding extends ViewDataBinding {
   public final FloatingActionButton fab;
   public final MaterialButton primaryButton;

   public TryAgainBaseBinding(Object bindingComponent, View view, MaterialButton primaryButton, FloatingActionButton fab) {
      super(bindingComponent, view, 0);
      this.primaryButton = primaryButton;
      this.fab = fab;
   }
}

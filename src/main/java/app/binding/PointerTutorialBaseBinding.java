/*
 * Abstract base that only forwards the local field count to ViewDataBinding; it holds no views or
 * variables itself.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PointerTutorialBaseBinding
  extends ViewDataBinding
{
  public PointerTutorialBaseBinding(Object bindingComponent, View root, int localFieldCount)
  {
    super(bindingComponent, root, localFieldCount);
  }
}

package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PointerTutorialBaseBinding
  extends ViewDataBinding
{
  /**
   * localFieldCount goes straight to ViewDataBinding. PointerTutorialBinding passes 0.
   */
  public PointerTutorialBaseBinding(int localFieldCount, View root, Object bindingComponent)
  {
    super(localFieldCount, root, bindingComponent);
  }
}

/*
 * Abstract binding base that holds the layout's ConstraintLayout as rootLayout and passes 0 to
 * ViewDataBinding, so no local fields are observed. DEFAULT_ID is fixed at 0.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintLayoutBinding
  extends ViewDataBinding
{
  public static final int DEFAULT_ID;
  public final ConstraintLayout rootLayout;
  
  static
  {
    DEFAULT_ID = 0;
  }
  
  public ConstraintLayoutBinding(Object bindingComponent, View root, ConstraintLayout rootLayout)
  {
    // Zero watched fields, so SimpleLayoutBinding.onFieldChange returns false for every id.
    super(bindingComponent, root, 0);
    this.rootLayout = rootLayout;
  }
}

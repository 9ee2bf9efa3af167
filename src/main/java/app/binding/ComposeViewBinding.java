package app.binding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

public abstract class ComposeViewBinding
  extends ViewDataBinding
{
  public final ComposeView composeView;
  
  public ComposeViewBinding(Object bindingComponent, View root, ComposeView composeView)
  {
    // Zero watched fields, so ComposeFrameBinding.onFieldChange returns false for every id.
    super(bindingComponent, root, 0);
    this.composeView = composeView;
  }
}

package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

import nz.co.ixletro.android.pickup.R;

public final class ComposeFrameBinding
  extends ComposeViewBinding
{
  public static final SparseIntArray VIEW_IDS = new SparseIntArray();
  public long dirtyFlags = -1L;
  
  static
  {
    VIEW_IDS.put(R.id.composeView, 1);
  }
  
  public ComposeFrameBinding(androidx.databinding.d_2 component, View root)
  {
    // 2 is one more than the highest slot read (1, the ComposeView). Slot 0 is the FrameLayout
    // root.
    this(component, root, ViewDataBinding.k(component, root, 2, null, VIEW_IDS));
  }
  
  // Receives the views found by mapping the root once.
  private ComposeFrameBinding(androidx.databinding.d_2 component, View root, Object[] views)
  {
    super(component, root, (ComposeView)views[1]);
    ((FrameLayout)views[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    i();
  }
  
  @Override
  public final void d()
  {
    synchronized (this)
    {
      // Nothing is bound, so a pass only clears the bit set by i().
      this.dirtyFlags = 0L;
      return;
    }
  }
  
  @Override
  public final boolean h()
  {
    synchronized (this)
    {
      if (this.dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public final void i()
  {
    synchronized (this)
    {
      this.dirtyFlags = 1L;
    }
    n();
  }
  
  @Override
  public final boolean l(int localFieldId, int fieldId, Object object)
  {
    return false;
  }
}

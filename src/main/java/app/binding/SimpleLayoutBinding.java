package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class SimpleLayoutBinding
  extends ConstraintLayoutBinding
{
  /**
   * Starts at 0 because the constructor does not call i(). h() stays false until i() sets bit 1.
   */
  public long dirtyFlags;
  
  public SimpleLayoutBinding(Object bindingComponent, View root, ConstraintLayout rootLayout)
  {
    super(bindingComponent, root, rootLayout);
  }
  
  @Override
  public final void d()
  {
    synchronized (this)
    {
      // Nothing is bound, so a pass only clears the bit.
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

package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import nz.co.ixletro.android.pickup.R;

public final class OrdersEmptyBinding
  extends ButtonBarBaseBinding
{
  public static final SparseIntArray VIEW_IDS = new SparseIntArray();
  /**
   * Starts at 0 because this constructor does not call i(). h() is false until i() sets bit 1.
   */
  public long dirtyFlags;
  
  static
  {
    VIEW_IDS.put(R.id.fabClose, 1);
    VIEW_IDS.put(R.id.ordersEmptyTitle, 2);
    VIEW_IDS.put(R.id.okButton, 3);
  }
  
  public OrdersEmptyBinding(Object bindingComponent, View root, LinearLayout layout, FloatingActionButton fab, MaterialButton button)
  {
    super(bindingComponent, root, layout, fab, button);
  }
  
  @Override
  public final void d()
  {
    // Nothing is bound, so a pass only clears the pending bit.
    synchronized (this)
    {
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

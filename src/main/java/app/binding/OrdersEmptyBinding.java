/*
 * Binding for a layout made of a LinearLayout, a FloatingActionButton and a MaterialButton, all
 * supplied by the caller to ButtonBarBaseBinding. It has no variables and watches no fields, so
 * the dirty flag only marks a pending pass. invalidateAll() sets it to 1 and schedules a rebind,
 * and executeBindings() resets it to 0 without touching any view.
 */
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
   * Starts at 0 because this constructor does not call invalidateAll(). hasPendingBindings() is false until invalidateAll() sets bit 1.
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
  public final void executeBindings()
  {
    synchronized (this)
    {
      this.dirtyFlags = 0L;
      return;
    }
  }
  
  @Override
  public final boolean hasPendingBindings()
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
  public final void invalidateAll()
  {
    synchronized (this)
    {
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Every variable id is refused with false.
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // No local fields are registered, so no change can mark this binding dirty.
    return false;
  }
}

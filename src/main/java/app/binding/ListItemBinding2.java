/*
 * Concrete binding for a row with no variables and no observed fields. The constructor hands two
 * caller-supplied views to OrdersEmptyBaseBinding and neither maps views nor invalidates. The
 * dirty flag only records a pending pass: invalidateAll() sets it to 1 and requests a rebind, and
 * executeBindings() clears it without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import nz.co.ixletro.android.pickup.R;

public final class ListItemBinding2
  extends OrdersEmptyBaseBinding
{
  public static final SparseIntArray VIEW_IDS = new SparseIntArray();
  /**
   * Starts at 0 because the constructor does not call invalidateAll(). hasPendingBindings() stays false until invalidateAll() runs.
   */
  public long dirtyFlags;
  
  static
  {
    VIEW_IDS.put(R.id.left_view, 1);
    VIEW_IDS.put(R.id.icon, 2);
    VIEW_IDS.put(R.id.text, 3);
  }
  
  public ListItemBinding2(Object bindingComponent, View root, View firstView, View secondView)
  {
    super(bindingComponent, root, firstView, secondView);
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
    // No variable id is accepted, so callers see every id as unknown.
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // No local field is registered, so a change can never mark this binding dirty.
    return false;
  }
}

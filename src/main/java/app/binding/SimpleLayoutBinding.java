/*
 * Concrete binding for a layout with a ConstraintLayout root and nothing to bind. The constructor
 * only forwards its arguments, so no views are mapped and no pass is scheduled. invalidateAll()
 * marks one pending pass, and executeBindings() clears it without touching any view. Every
 * variable id and every field change is refused.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class SimpleLayoutBinding
  extends databinding.ViewTmoProgressBinding
{
  /**
   * Starts at 0 because the constructor does not call invalidateAll(). hasPendingBindings() stays false until invalidateAll() sets bit 1.
   */
  public long dirtyFlags;
  
  public SimpleLayoutBinding(Object bindingComponent, View root, ConstraintLayout rootLayout)
  {
    super(bindingComponent, root, rootLayout);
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
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }
}

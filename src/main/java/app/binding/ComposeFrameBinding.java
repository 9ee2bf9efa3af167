/*
 * Binds a layout whose root FrameLayout holds one ComposeView, found by id at slot 1. The public
 * constructor maps the root view tree once and hands the array to the private constructor, which
 * passes the ComposeView up, clears the root's tag and invalidates. Nothing is bound, so the dirty
 * flag only marks a pending pass. invalidateAll() sets it to 1, executeBindings() resets it to 0,
 * and hasPendingBindings() reports whether it is non-zero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

import nz.co.ixletro.android.pickup.R;

public final class ComposeFrameBinding
  extends databinding.ActivityOnboardingBinding
{
  public static final SparseIntArray VIEW_IDS = new SparseIntArray();
  /**
   * Has all bits set until the constructor's invalidateAll() replaces them with 1.
   */
  public long dirtyFlags = -1L;
  
  static
  {
    VIEW_IDS.put(R.id.composeView, 1);
  }
  
  public ComposeFrameBinding(androidx.databinding.DataBindingComponent component, View root)
  {
    // The array has 2 slots. Slot 0 is the tagged FrameLayout and slot 1 is the ComposeView from
    // VIEW_IDS.
    this(component, root, ViewDataBinding.mapBindings(component, root, 2, null, VIEW_IDS));
  }
  
  // Receives the views found by mapping the root once.
  private ComposeFrameBinding(androidx.databinding.DataBindingComponent component, View root, Object[] views)
  {
    super(component, root, (ComposeView)views[1]);
    ((FrameLayout)views[0]).setTag(null);
    // Stores this binding on the root under R.id.dataBinding, so it can be looked up from the view
    // later.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }
  
  @Override
  public final void executeBindings()
  {
    synchronized (this)
    {
      // Nothing is bound, so a pass only clears the bit set by invalidateAll().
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

package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import nz.co.ixletro.android.pickup.R;

public final class PointerTutorialBinding
  extends PointerTutorialBaseBinding
{
  public static final SparseIntArray VIEW_IDS = new SparseIntArray();
  /**
   * All bits are set until the constructor's invalidateAll() replaces them with 1.
   */
  public long dirtyFlags = -1L;
  
  static
  {
    VIEW_IDS.put(R.id.iv_pointer_up2, 1);
    VIEW_IDS.put(R.id.tutorialTextView, 2);
  }
  
  public PointerTutorialBinding(androidx.databinding.DataBindingComponent component, View root)
  {
    // 3 is one more than the highest slot read (2).
    this(component, root, ViewDataBinding.mapBindings(component, root, 3, null, VIEW_IDS));
  }
  
  // Receives the views found by mapping the root once.
  private PointerTutorialBinding(androidx.databinding.DataBindingComponent component, View root, Object[] views)
  {
    // No watched fields, so l returns false for every id.
    super(component, root, 0);
    // Views that are only mapped by id; the casts check their types.
    AppCompatImageView pointerImage = (AppCompatImageView)views[1];
    AppCompatTextView tutorialText = (AppCompatTextView)views[2];
    ((ConstraintLayout)views[0]).setTag(null);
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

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
   * All bits are set until the constructor's i() replaces them with 1.
   */
  public long dirtyFlags = -1L;
  
  static
  {
    VIEW_IDS.put(R.id.iv_pointer_up2, 1);
    VIEW_IDS.put(R.id.tutorialTextView, 2);
  }
  
  public PointerTutorialBinding(androidx.databinding.d_2 component, View root)
  {
    // 3 is one more than the highest slot read (2).
    this(component, root, ViewDataBinding.k(component, root, 3, null, VIEW_IDS));
  }
  
  // Receives the views found by mapping the root once.
  private PointerTutorialBinding(androidx.databinding.d_2 component, View root, Object[] views)
  {
    // No watched fields, so l returns false for every id.
    super(0, root, component);
    // Views that are only mapped by id; the casts check their types.
    AppCompatImageView pointerImage = (AppCompatImageView)views[1];
    AppCompatTextView tutorialText = (AppCompatTextView)views[2];
    ((ConstraintLayout)views[0]).setTag(null);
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

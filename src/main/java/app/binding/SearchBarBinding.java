/*
 * Binds a search bar layout: a LinearLayout root with an EditText at slot 1 and an ImageButton at
 * slot 2, both found by id. The public constructor maps the root once into a 3-slot array for the
 * private one. That constructor passes both views up, clears the root's tag, registers itself on
 * the root and invalidates. Nothing is bound, so executeBindings() only clears the flag that
 * invalidateAll() sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import nz.co.ixletro.android.pickup.R;

public final class SearchBarBinding
  extends SearchInputBaseBinding
{
  public static final SparseIntArray VIEW_IDS = new SparseIntArray();
  /**
   * Stays -1 until the constructor's invalidateAll() sets it to 1.
   */
  public long dirtyFlags = -1L;
  
  static
  {
    VIEW_IDS.put(R.id.searchEditText, 1);
    VIEW_IDS.put(R.id.searchImageButton, 2);
  }
  
  public SearchBarBinding(androidx.databinding.DataBindingComponent component, View root)
  {
    this(component, root, ViewDataBinding.mapBindings(component, root, 3, null, VIEW_IDS));
  }
  
  // Receives the views found by mapping the root once.
  private SearchBarBinding(androidx.databinding.DataBindingComponent component, View root, Object[] views)
  {
    super(component, root, (EditText)views[1], (ImageButton)views[2]);
    ((LinearLayout)views[0]).setTag(null);
    // Stores this binding on the root under R.id.dataBinding so it can be found from the view.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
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
      // Marks one pending pass, so hasPendingBindings() reports true until executeBindings() runs.
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Every variable id is refused.
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }
}

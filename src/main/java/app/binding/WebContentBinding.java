/*
 * Binds a web content layout so that a LinearLayout's visibility follows the visibility LiveData
 * of a MailerViewModel. Bit 1 comes from onFieldChange when that LiveData changes, bit 2 from
 * setWebViewModel, and bit 4 from invalidateAll(). executeBindings() snapshots and clears the
 * flags. If any of the three bits is set, it re-reads the model's LiveData, moves the observer to
 * it and applies its value. The constructor maps 3 slots: the root at 0, the LinearLayout at 1 and
 * the NestedWebView at 2 by id.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import mailer.MailerViewModel;
import nz.co.ixletro.android.pickup.R;
import nz.co.ixletro.clickcollect.main.mailer.NestedWebView;

public final class WebContentBinding
  extends MailerWebBaseBinding
{
  public static final SparseIntArray VIEW_IDS = new SparseIntArray();
  /**
   * All bits are set until the constructor's invalidateAll() narrows this to 4.
   */
  public long dirtyFlags = -1L;
  public final LinearLayout contentLayout;
  
  static
  {
    VIEW_IDS.put(R.id.wv_content, 2);
  }
  
  public WebContentBinding(androidx.databinding.DataBindingComponent component, View root)
  {
    this(component, root, ViewDataBinding.mapBindings(component, root, 3, null, VIEW_IDS));
  }
  
  // Receives the views found by mapping the root once.
  private WebContentBinding(androidx.databinding.DataBindingComponent component, View root, Object[] views)
  {
    super(component, root, (NestedWebView)views[2]);
    ((ConstraintLayout)views[0]).setTag(null);
    // The layout is kept here because executeBindings() sets its visibility.
    this.contentLayout = ((LinearLayout)views[1]);
    this.contentLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }
  
  @Override
  public final void executeBindings()
  {
    long l;
    synchronized (this)
    {
      l = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    // The model is read once. With a null model, local field 0 is unregistered and i stays 0.
    MailerViewModel viewModel = this.mwebViewModel;
    int i = 0;
    if ((7L & l) != 0L)
    {
      androidx.lifecycle.LiveData visibilityData;
      if (viewModel != null) {
        visibilityData = viewModel.visibility;
      } else {
        visibilityData = null;
      }
      // A null argument drops the previous LiveData's observer, so an old model no longer drives
      // the layout.
      updateLiveDataRegistration(0, visibilityData);
      // safeUnbox maps a null value to 0, which is View.VISIBLE; for example, with no model the
      // layout is shown.
      i = ViewDataBinding.safeUnbox(visibilityData != null ? (Integer)visibilityData.getValue() : null);
    }
    if ((l & 0x7) != 0L) {
      this.contentLayout.setVisibility(i);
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
      // Bit 4 alone makes the next executeBindings() redo everything.
      this.dirtyFlags = 4L;
    }
    requestRebind();
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable) {
    // 7 is the web view model's variable id; every other id is refused.
    if (variableId == 7) {
      setWebViewModel((MailerViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    boolean changed = false;
    if (localFieldId != 0) {
      return false;
    }
    LiveData<?> data = (LiveData<?>)object;
    // A fieldId of 0 is the LiveData's own change; any other id leaves the flags alone.
    if (fieldId == 0)
    {
      synchronized (this)
      {
        this.dirtyFlags |= 1L;
        changed = true;
      }
    }
    return changed;
  }
  
  @Override
  public final void setWebViewModel(MailerViewModel viewModel)
  {
    // The model is stored before the flag, so the scheduled pass reads it.
    this.mwebViewModel = viewModel;
    synchronized (this)
    {
      this.dirtyFlags |= 2L;
    }
    notifyPropertyChanged(7);
    requestRebind();
  }
}

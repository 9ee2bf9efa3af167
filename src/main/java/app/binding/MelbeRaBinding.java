/*
 * Binds a card layout to a MelbeRaViewModel. A button's text, a subtitle and the title's
 * visibility follow three LiveData values, and the FAB, button and checkbox send input back to the
 * model. In the dirty flags, bit 1 is button text, 2 is subtitle and 4 is title visibility;
 * onFieldChange sets these. Bit 8 marks a new view model and bit 16 marks invalidateAll().
 * executeBindings() snapshots and clears the flags under the lock, then re-reads only the LiveData
 * whose bit, or bit 8 or 16, is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.melbera.listeners.CheckedChangeListener;
import app.melbera.listeners.ClickListener;
import nz.co.ixletro.android.pickup.R;
import nz.co.ixletro.clickcollect.main.list.melbera.MelbeRaEvent;
import nz.co.ixletro.clickcollect.main.list.melbera.MelbeRaViewModel;

public final class MelbeRaBinding
  extends MelbeRaBaseBinding
  implements ClickListener.ClickHandler, CheckedChangeListener.Host
{
  /**
   * Ids fill slots 6 to 10 of the mapped array; slots 0 to 5 hold the tagged views the constructor
   * casts.
   */
  public static final SparseIntArray VIEW_IDS = new SparseIntArray();
  public final ClickListener arrowListener;
  public final MaterialButton buttonView;
  public final CheckedChangeListener checkedListener;
  /**
   * Stays -1 until the constructor's invalidateAll() sets it to 16.
   */
  public long dirtyFlags = -1L;
  public final ClickListener shoppingListListener;
  
  static
  {
    VIEW_IDS.put(R.id.iv_send_shopping_list_ols_large, 6);
    VIEW_IDS.put(R.id.iv_send_arrow_ols_large, 7);
    VIEW_IDS.put(R.id.iv_send_shopping_cart_ols_large, 8);
    VIEW_IDS.put(R.id.tv_subtitle, 9);
    VIEW_IDS.put(R.id.barrier_subtitle, 10);
  }
  
  public MelbeRaBinding(androidx.databinding.DataBindingComponent component, View root)
  {
    // 11 slots: 0 to 5 for tagged views and 6 to 10 from VIEW_IDS.
    this(component, root, ViewDataBinding.mapBindings(component, root, 11, null, VIEW_IDS));
  }
  
  // Receives the views found by mapping the root once.
  private MelbeRaBinding(androidx.databinding.DataBindingComponent component, View root, Object[] views)
  {
    super(component, root, (FloatingActionButton)views[1], (MaterialCheckBox)views[4], (TextView)views[3], (TextView)views[2]);
    // Views that are only mapped by id; the casts check their types.
    Barrier subtitleBarrier = (Barrier)views[10];
    ImageView arrowImage = (ImageView)views[7];
    ImageView cartImage = (ImageView)views[8];
    ImageView listImage = (ImageView)views[6];
    TextView subtitleText = (TextView)views[9];
    this.fab.setTag(null);
    ((FrameLayout)views[0]).setTag(null);
    this.buttonView = ((MaterialButton)views[5]);
    this.buttonView.setTag(null);
    this.checkBox.setTag(null);
    this.titleView.setTag(null);
    this.subtitleView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // The numbers are the sourceId that onClick receives: 3 for the button and 1 for the FAB.
    this.shoppingListListener = new ClickListener(this, 3);
    this.arrowListener = new ClickListener(this, 1);
    this.checkedListener = new CheckedChangeListener(this);
    // Sets bit 16 and schedules the first full pass, which also attaches the listeners.
    invalidateAll();
  }
  
  @Override
  public final void onClick(int sourceId)
  {
    // Ids other than 1 and 3 are ignored.
    if (sourceId != 1)
    {
      if (sourceId == 3)
      {
        MelbeRaViewModel model = this.viewModel;
        if (model != null) {
          model.onSendClicked();
        }
      }
    }
    else
    {
      MelbeRaViewModel model = this.viewModel;
      if (model != null) {
        // The FAB click pushes EmptyEvent.INSTANCE into the model's events holder instead of
        // calling a model method.
        model.getEvents().setValue(MelbeRaEvent.EmptyEvent.INSTANCE);
      }
    }
  }
  
  @Override
  public final void executeBindings()
  {
    long l;
    synchronized (this)
    {
      // Taking and clearing the flags under the lock means a change flagged during this pass sets
      // a fresh bit and schedules another pass.
      l = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    MelbeRaViewModel model = this.viewModel;
    String buttonText = null;
    int visibility;
    String subtitle;
    // If no bit is set, every later mask test also fails and no view is written.
    if ((0x1F & l) != 0L)
    {
      if ((l & 0x19) != 0L)
      {
        androidx.lifecycle.LiveData buttonTextData;
        if (model != null) {
          buttonTextData = model.getButtonText();
        } else {
          buttonTextData = null;
        }
        // Local field 0 moves the observer to the current LiveData, or drops it when null, so a
        // replaced model stops driving the button. Example: flags 8 pass 0x19, 0x1A and 0x1C, so
        // all three values are re-read.
        updateLiveDataRegistration(0, buttonTextData);
        if (buttonTextData != null) {
          buttonText = (String)buttonTextData.getValue();
        } else {
          buttonText = null;
        }
      }
      else
      {
        buttonText = null;
      }
      if ((l & 0x1A) != 0L)
      {
        androidx.lifecycle.LiveData subtitleData;
        if (model != null) {
          subtitleData = model.getSubtitleText();
        } else {
          subtitleData = null;
        }
        updateLiveDataRegistration(1, subtitleData);
        if (subtitleData != null) {
          subtitle = (String)subtitleData.getValue();
        } else {
          subtitle = null;
        }
      }
      else
      {
        subtitle = null;
      }
      if ((l & 0x1C) != 0L)
      {
        androidx.lifecycle.LiveData visibilityData;
        if (model != null) {
          visibilityData = model.getTitleVisibility();
        } else {
          visibilityData = null;
        }
        updateLiveDataRegistration(2, visibilityData);
        // safeUnbox turns a null LiveData or value into 0, which is View.VISIBLE.
        visibility = ViewDataBinding.safeUnbox(visibilityData != null ? (Integer)visibilityData.getValue() : null);
      }
      else
      {
        visibility = 0;
      }
    }
    else
    {
      subtitle = null;
      visibility = 0;
    }
    // Only invalidateAll() sets bit 16, so a new model (flags 8) does not attach the listeners
    // again.
    if ((l & 0x10) != 0L)
    {
      this.fab.setOnClickListener(this.arrowListener);
      this.buttonView.setOnClickListener(this.shoppingListListener);
      this.checkBox.setOnCheckedChangeListener(this.checkedListener);
    }
    // Each view is written only when its own bit, 8 or 16 is set. For example, flags 2 from a
    // subtitle change update only subtitleView.
    if ((l & 0x19) != 0L) {
      TextViewBindingAdapter.setText(this.buttonView, buttonText);
    }
    if ((l & 0x1C) != 0L) {
      this.titleView.setVisibility(visibility);
    }
    if ((l & 0x1A) != 0L) {
      TextViewBindingAdapter.setText(this.subtitleView, subtitle);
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
      // Bit 16 is in every mask below, so it drives a full pass.
      this.dirtyFlags = 16L;
    }
    requestRebind();
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable) {
    // 14 is the viewModel variable id; any other id is rejected.
    if (variableId == 14) {
      setViewModel((MelbeRaViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    boolean changed = false;
    // Local ids match the registrations in executeBindings: 0 is button text, 1 is subtitle and 2
    // is title visibility. Each sets bit 1, 2 or 4, but only when fieldId is 0.
    if (localFieldId != 0)
    {
      if (localFieldId != 1)
      {
        if (localFieldId != 2) {
          return false;
        }
        LiveData<?> visibilityData = (LiveData<?>)object;
        if (fieldId == 0)
        {
          synchronized (this)
          {
            this.dirtyFlags |= 4L;
            changed = true;
          }
        }
        return changed;
      }
      LiveData<?> subtitleData = (LiveData<?>)object;
      if (fieldId == 0)
      {
        synchronized (this)
        {
          this.dirtyFlags |= 2L;
          changed = true;
        }
      }
      return changed;
    }
    LiveData<?> buttonTextData = (LiveData<?>)object;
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
  public final void setViewModel(MelbeRaViewModel viewModel)
  {
    // The field is written before the flag, so the pass that requestRebind() schedules reads the
    // new model.
    this.viewModel = viewModel;
    synchronized (this)
    {
      this.dirtyFlags |= 8L;
    }
    notifyPropertyChanged(14);
    requestRebind();
  }
}

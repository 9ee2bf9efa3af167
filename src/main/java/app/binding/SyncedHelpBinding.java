/*
 * Binds a list row whose ConstraintLayout root holds a text label and an image, driven by two
 * variables: a title string and a visible flag. setTitle and setVisible store the value, set bit 2
 * or bit 1 and schedule a pass. executeBindings() then picks a checked or an unchecked row
 * background and sets the label text. The public constructor maps 3 slots: the root at 0, the text
 * view at 1, and the image at 2 from VIEW_IDS; then it invalidates.
 */
package app.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import nz.co.ixletro.android.pickup.R;
import androidx.appcompat.content.res.AppCompatResources;

public final class SyncedHelpBinding
  extends ImageTextBaseBinding
{
  public static final SparseIntArray VIEW_IDS = new SparseIntArray();
  /**
   * Stays -1 until the constructor's invalidateAll() sets it to 4.
   */
  public long dirtyFlags = -1L;
  public final ConstraintLayout rootLayout;
  
  static
  {
    VIEW_IDS.put(R.id.iv_synced_help, 2);
  }
  
  public SyncedHelpBinding(androidx.databinding.DataBindingComponent component, View root)
  {
    this(component, root, ViewDataBinding.mapBindings(component, root, 3, null, VIEW_IDS));
  }
  
  // Receives the views found by mapping the root once.
  private SyncedHelpBinding(androidx.databinding.DataBindingComponent component, View root, Object[] views)
  {
    super(component, root, (AppCompatImageView)views[2], (AppCompatTextView)views[1]);
    // The root is kept here so executeBindings() can set its background and get a context from it.
    this.rootLayout = ((ConstraintLayout)views[0]);
    this.rootLayout.setTag(null);
    this.label.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }
  
  /**
   * Bit 1 comes from setVisible, bit 2 from setTitle and bit 4 from invalidateAll(). Mask 5 redraws the
   * background and mask 6 the text.
   */
  @Override
  public final void executeBindings()
  {
    long l;
    synchronized (this)
    {
      l = this.dirtyFlags;
      // Taking and clearing the flags under the lock means a setter called during the pass sets a
      // fresh bit and schedules another pass.
      this.dirtyFlags = 0L;
    }
    Boolean checkedValue = this.mVisible;
    String text = this.mTitle;
    long checkedFlags = l & 5L;
    Drawable background;
    if (checkedFlags != 0L)
    {
      boolean isChecked;
      // A null flag counts as unchecked, so the row gets the plain background.
      if (checkedValue == null) {
        isChecked = false;
      } else {
        isChecked = checkedValue;
      }
      if (checkedFlags != 0L) {
        if (isChecked) {
          l |= 0x10;
        } else {
          l |= 8L;
        }
      }
      Context context;
      int drawableId;
      if (isChecked)
      {
        context = this.rootLayout.getContext();
        drawableId = R.drawable.background_list_item_checked;
      }
      else
      {
        context = this.rootLayout.getContext();
        drawableId = R.drawable.background_list_item;
      }
      // The drawable is resolved from the root's context. For example, flags 1 with a true value
      // give background_list_item_checked.
      background = AppCompatResources.getDrawable(context, drawableId);
    }
    else
    {
      background = null;
    }
    // Example: after only setTitle, the flags are 2, so 2 & 6 sets the text and 2 & 5 leaves the
    // background alone.
    long textFlags = l & 0x6;
    if ((l & 0x5) != 0L) {
      this.rootLayout.setBackground(background);
    }
    if (textFlags != 0L) {
      TextViewBindingAdapter.setText(this.label, text);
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
      // 4 is in both masks 5 and 6, so a full pass redoes both the background and the text.
      this.dirtyFlags = 4L;
    }
    requestRebind();
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable) {
    // 11 maps to the title and 2 to the visible flag. A value of the wrong type makes the cast
    // throw ClassCastException.
    if (variableId == 11) {
      setTitle((String) variable);
      return true;
    }
    if (variableId == 2) {
      setVisible((Boolean) variable);
      return true;
    }
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // No observable is registered, so no field change marks this binding dirty.
    return false;
  }
  
  @Override
  public final void setTitle(String title)
  {
    // The title is stored in mTitle and shown in label.
    this.mTitle = title;
    synchronized (this)
    {
      this.dirtyFlags |= 2L;
    }
    notifyPropertyChanged(11);
    requestRebind();
  }
  
  @Override
  public final void setVisible(Boolean visible)
  {
    // The value is stored in mVisible, which only picks the row background. It does not change any
    // visibility.
    this.mVisible = visible;
    synchronized (this)
    {
      this.dirtyFlags |= 1L;
    }
    notifyPropertyChanged(2);
    requestRebind();
  }
}

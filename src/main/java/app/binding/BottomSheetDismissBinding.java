/*
 * Makes the layout's floating action button dismiss whichever bottom-sheet dialog is currently
 * set. The constructor maps two views, registers itself on the root, creates one click listener
 * and schedules a full rebind, and executeBindings attaches that listener only when the
 * full-rebind bit is set. A new dialog needs no view change because onClick reads the dialog field
 * at click time.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.melbera.listeners.ClickListener;
import nz.co.ixletro.android.pickup.R;

public final class BottomSheetDismissBinding extends BottomSheetBinding implements ClickListener.ClickHandler {
  /**
   * Bit 1 means the dialog changed and bit 2 means a full rebind; the constructor's invalidateAll
   * replaces the starting value of -1 with 2.
   */
  public long dirtyFlags = -1L;
  
  public final ClickListener clickListener;
  
  public BottomSheetDismissBinding(DataBindingComponent bindingComponent, View view) {
    // Two slots are mapped with no id table: slot 0 must hold a LinearLayout and slot 1 a
    // FloatingActionButton, or a cast in the private constructor throws ClassCastException.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null));
  }

  private BottomSheetDismissBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
    super(bindingComponent, view, (FloatingActionButton) views[1]);
    this.fab.setTag(null);
    ((LinearLayout) views[0]).setTag(null);
    view.setTag(R.id.dataBinding, this);
    // Created before invalidateAll so the listener already exists when the scheduled rebind
    // attaches it.
    this.clickListener = new ClickListener(this, 1);
    invalidateAll();
  }
  
  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      return (this.dirtyFlags == 0L) ? false : true;
    } 
  }
  
  @Override
  public final void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 2L;
    } 
    requestRebind();
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable) {
    // A value that is not a BottomSheetDialogFragment fails the cast with a ClassCastException;
    // null is accepted and leaves clicks with nothing to dismiss.
    if (variableId == 13) {
      setDialog((BottomSheetDialogFragment) variable);
      return true;
    }
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  
  @Override
  public final void onClick(int sourceId) {
    // Copies the field to a local so the null check and the dismiss call use the same reference;
    // onClick ignores its sourceId argument.
    BottomSheetDialogFragment bottomSheetDialogFragment = this.dialog;
    if (bottomSheetDialogFragment != null)
      bottomSheetDialogFragment.dismiss(); 
  }
  
  @Override
  public final void executeBindings() {
    long dirty;
    // Reading and clearing the flags under one lock means a setDialog that runs meanwhile is
    // either seen now or leaves its bit for the next pass.
    synchronized (this) {
      dirty = this.dirtyFlags;
      this.dirtyFlags = 0L;
    } 
    // The click listener only needs to be attached on a full rebind.
    if ((dirty & 0x2L) != 0L)
      this.fab.setOnClickListener(this.clickListener); 
  }
  
  @Override
  public final void setDialog(BottomSheetDialogFragment dialog) {
    this.dialog = dialog;
    synchronized (this) {
      this.dirtyFlags |= 0x1L;
    } 
    notifyPropertyChanged(13);
    requestRebind();
  }
}

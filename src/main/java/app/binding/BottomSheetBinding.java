/*
 * Abstract base for a binding that exposes a floating action button and holds a bottom-sheet
 * dialog fragment; each subclass decides in setDialog how a new dialog marks the binding dirty.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class BottomSheetBinding extends ViewDataBinding {
  public BottomSheetDialogFragment dialog;

  public final FloatingActionButton fab;
  
  public BottomSheetBinding(Object bindingComponent, View view, FloatingActionButton fab) {
    super(bindingComponent, view, 0);
    this.fab = fab;
  }
  
  public abstract void setDialog(BottomSheetDialogFragment dialog);
}

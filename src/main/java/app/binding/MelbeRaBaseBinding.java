package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import nz.co.ixletro.clickcollect.main.list.melbera.MelbeRaViewModel;

public abstract class MelbeRaBaseBinding
  extends ViewDataBinding
{
  public final MaterialCheckBox checkBox;
  public final FloatingActionButton fab;
  public final TextView subtitleView;
  public final TextView titleView;
  /**
   * MelbeRaBinding reads this at click time, so a null model makes clicks do nothing.
   */
  public MelbeRaViewModel viewModel;
  
  public MelbeRaBaseBinding(Object bindingComponent, View root, FloatingActionButton fab, MaterialCheckBox checkBox, TextView titleView, TextView subtitleView)
  {
    // 3 matches the local field ids 0, 1 and 2 handled by MelbeRaBinding.onFieldChange.
    super(bindingComponent, root, 3);
    this.fab = fab;
    this.checkBox = checkBox;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }
  
  public abstract void setViewModel(MelbeRaViewModel viewModel);
}

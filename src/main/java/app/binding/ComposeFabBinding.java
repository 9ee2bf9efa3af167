/*
 * Abstract base that keeps a ComposeView and a floating action button; the constructor takes the
 * compose view first and the button second, and reserves no observable-field slots.
 */
package app.binding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ComposeFabBinding extends ViewDataBinding {
  public final ComposeView composeView;
  
  public final FloatingActionButton fab;
  
  public ComposeFabBinding(Object bindingComponent, View view, ComposeView composeView, FloatingActionButton fab) {
    super(bindingComponent, view, 0);
    this.composeView = composeView;
    this.fab = fab;
  }
}

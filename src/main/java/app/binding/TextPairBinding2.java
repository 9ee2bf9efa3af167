/*
 * Abstract base keeping two MaterialTextViews, the message view and the title view, in that
 * constructor order, with no observable-field slots in ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

public abstract class TextPairBinding2 extends ViewDataBinding {
  public final MaterialTextView messageView;
  
  public final MaterialTextView titleView;
  
  public TextPairBinding2(Object bindingComponent, View view, MaterialTextView messageView, MaterialTextView titleView) {
    super(bindingComponent, view, 0);
    this.messageView = messageView;
    this.titleView = titleView;
  }
}

/*
 * Holds the views of an actions layout for data binding: three text views and a footer text, three
 * buttons, a progress bar, a floating action button and two linear layouts, each fixed once at
 * construction. A subclass finds the views in the inflated layout and passes them in, and this
 * base adds no variables or observers of its own.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class ActionsBaseBinding extends ViewDataBinding {
   public final LinearLayout contentLayout;
   public final MaterialTextView titleText;
   public final MaterialTextView subtitleText;
   public final MaterialTextView bodyText;
   public final MaterialButton primaryButton;
   public final MaterialButton secondaryButton;
   public final ProgressBar progressBar;
   public final MaterialButton tertiaryButton;
   public final FloatingActionButton fab;
   public final LinearLayout footerLayout;
   public final MaterialTextView footerText;

   /**
    * Parameters arrive in a different order from the field declarations, so a subclass must pass
    * each view in this parameter order; the fields are then assigned by name.
    */
   public ActionsBaseBinding(Object bindingComponent, View view, MaterialButton primaryButton, MaterialButton secondaryButton, ProgressBar progressBar, MaterialButton tertiaryButton, LinearLayout contentLayout, FloatingActionButton fab, LinearLayout footerLayout, MaterialTextView titleText, MaterialTextView subtitleText, MaterialTextView bodyText, MaterialTextView footerText) {
      // A local field count of 0 means this base registers no observables.
      super(bindingComponent, view, 0);
      this.primaryButton = primaryButton;
      this.secondaryButton = secondaryButton;
      this.progressBar = progressBar;
      this.tertiaryButton = tertiaryButton;
      this.contentLayout = contentLayout;
      this.fab = fab;
      this.footerLayout = footerLayout;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.bodyText = bodyText;
      this.footerText = footerText;
   }
}

/*
 * Holds the button, compose host and scroll container of one layout as fixed references, for an
 * implementation class to drive.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ComposeBinding extends ViewDataBinding {

    public final MaterialButton actionButton;

    public final ComposeView composeView;

    public final ScrollView scrollView;

    public ComposeBinding(Object _bindingComponent, View _root, MaterialButton actionButton,
                          ComposeView composeView,
                          ScrollView scrollView) {
        // Zero local fields means no observable objects are tracked for this layout.
        super(_bindingComponent, _root, 0);

        this.actionButton = actionButton;
        this.composeView = composeView;
        this.scrollView = scrollView;


    }
}

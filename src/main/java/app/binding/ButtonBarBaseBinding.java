/*
 * Abstract base holding a button bar's container, floating button and material button in final
 * fields, all given by the subclass constructor. The actionButton parameter is stored in
 * materialButton. Passing 0 to super means no fields are observed.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ButtonBarBaseBinding extends ViewDataBinding {

    public final LinearLayout buttonContainer;

    public final FloatingActionButton floatingButton;

    public final MaterialButton materialButton;

    public ButtonBarBaseBinding(Object bindingComponent, View root,
                                LinearLayout buttonContainer, FloatingActionButton floatingButton, MaterialButton actionButton) {
        super(bindingComponent, root, 0);
        this.materialButton = actionButton;
        this.buttonContainer = buttonContainer;
        this.floatingButton = floatingButton;
    }
}

/*
 * A binding for the list item input view. Final fields hold the inputs, the buttons and the notes
 * views, and a public handler field with an abstract setHandler carries the handler variable.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import nz.co.ixletro.clickcollect.common.views.ListItemInputView;

/**
 * Binding of view_list_item_input: the item and notes inputs with their buttons, and the handler
 * variable the buttons call; ListItemInputBinding maps the views and binds the handler.
 */
public abstract class ViewListItemInputBinding extends ViewDataBinding {
    public final Button focusButton;
    public final MaterialButton submitButton;
    /**
     * notesSection and notesPlaceholder are typed as plain View, so only View methods apply to
     * them without a cast.
     */
    public final View notesSection;
    public final EditText itemListInput;
    public final EditText notesInput;
    public final View notesPlaceholder;
    /**
     * handler is neither final nor set by the constructor, so it stays null until something
     * assigns it.
     */
    public ListItemInputView.BindingHandler handler;

    public ViewListItemInputBinding(Object bindingComponent, View root, Button focusButton, MaterialButton submitButton,
            View notesSection, EditText itemListInput, EditText notesInput, View notesPlaceholder) {
        // localFieldCount 1 reserves one observable field slot in ViewDataBinding.
        super(bindingComponent, root, 1);
        this.focusButton = focusButton;
        this.submitButton = submitButton;
        this.notesSection = notesSection;
        this.itemListInput = itemListInput;
        this.notesInput = notesInput;
        this.notesPlaceholder = notesPlaceholder;
    }

    public abstract void setHandler(ListItemInputView.BindingHandler handler);
}

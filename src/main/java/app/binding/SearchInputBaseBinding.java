/*
 * Abstract base that keeps a search field's EditText and clear ImageButton in final fields, both
 * given by the subclass constructor. DEFAULT_FLAG is fixed at 0 in a static block, and passing 0
 * to super means no fields are observed.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

public abstract class SearchInputBaseBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAG;

    public final ImageButton clearButton;

    public final EditText searchEditText;

    static {
        DEFAULT_FLAG = 0;
    }

    public SearchInputBaseBinding(Object bindingComponent, View root,
                                  EditText searchEditText, ImageButton clearButton) {
        super(bindingComponent, root, 0);
        this.searchEditText = searchEditText;
        this.clearButton = clearButton;
    }
}

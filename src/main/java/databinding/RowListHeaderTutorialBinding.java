package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of row_list_header_tutorial, which binds no variables; TutorialBinding maps its views.
 */
public abstract class RowListHeaderTutorialBinding extends ViewDataBinding {

    public RowListHeaderTutorialBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}

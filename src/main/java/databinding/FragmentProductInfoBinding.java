/*
 * A binding for the product info fragment that keeps its views in final fields. It holds the
 * included layout as the nested ProductDetailsBaseBinding, so that layout's views are reached
 * through productDetails.
 */
package databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.binding.ProductDetailsBaseBinding;

/**
 * Binding of fragment_product_info: the list and trolley buttons, the message bubble and the
 * included view_product_info; ProductInfoBinding maps the views.
 */
public abstract class FragmentProductInfoBinding extends ViewDataBinding {
    public final MaterialButton buttonAddToList;
    public final MaterialButton buttonAddedToList;
    public final ComposeView buttonShoppingList;
    public final ConstraintLayout rootLayout;
    public final ComposeView messageBubble;
    /**
     * This field is a binding, not a view, and its own fields give the views of the included
     * layout.
     */
    public final ProductDetailsBaseBinding productDetails;
    public final ComposeView viewAddToTrolley;

    /**
     * Stores every argument in its final field without checks.
     */
    public FragmentProductInfoBinding(Object bindingComponent, View root, MaterialButton buttonAddToList,
            MaterialButton buttonAddedToList, ComposeView buttonShoppingList, ConstraintLayout rootLayout,
            ComposeView messageBubble, ProductDetailsBaseBinding productDetails, ComposeView viewAddToTrolley) {
        // localFieldCount 1 makes ViewDataBinding reserve one observable field slot for this
        // layout.
        super(bindingComponent, root, 1);
        this.buttonAddToList = buttonAddToList;
        this.buttonAddedToList = buttonAddedToList;
        this.buttonShoppingList = buttonShoppingList;
        this.rootLayout = rootLayout;
        this.messageBubble = messageBubble;
        this.productDetails = productDetails;
        this.viewAddToTrolley = viewAddToTrolley;
    }
}

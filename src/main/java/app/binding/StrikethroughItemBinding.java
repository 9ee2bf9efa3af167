/*
 * Abstract base for a row with a strikethrough checkbox and left and right icons inside a root
 * ConstraintLayout. It keeps those four views in final fields and declares setStrikethrough(),
 * setName() and setPrice() for subclasses. Alongside them are mStrikethrough, mNameText and
 * mPriceText, which start null. The constructor passes 0 to super, so no fields are observed, and
 * DEFAULT_FLAG is fixed at 0.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import nz.co.ixletro.clickcollect.common.views.StrikethroughCheckBox;

public abstract class StrikethroughItemBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAG;

    public Boolean mStrikethrough;

    public String mNameText;

    public String mPriceText;

    public final ConstraintLayout rootLayout;

    public final StrikethroughCheckBox checkBox;

    public final ImageView leftIcon;

    public final ImageView rightIcon;

    static {
        DEFAULT_FLAG = 0;
    }

    public StrikethroughItemBinding(Object bindingComponent, View root, ConstraintLayout rootLayout, StrikethroughCheckBox checkBox, ImageView leftIcon, ImageView rightIcon) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.checkBox = checkBox;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }

    public abstract void setStrikethrough(Boolean strikethrough);

    public abstract void setName(String nameText);

    public abstract void setPrice(String priceText);
}

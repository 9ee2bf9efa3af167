/*
 * Abstract base for an icon-and-label layout that keeps both views in final fields. It declares
 * setVisible() and setTitle() for subclasses, alongside mVisible and mTitle, which start null.
 * DEFAULT_VISIBILITY is fixed at 0 in a static block, and 0 passed to super means no fields are
 * observed.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBaseBinding extends ViewDataBinding {

    public static final int DEFAULT_VISIBILITY;

    public Boolean mVisible;

    public String mTitle;

    public final AppCompatImageView icon;

    public final AppCompatTextView label;

    static {
        DEFAULT_VISIBILITY = 0;
    }

    public ImageTextBaseBinding(Object bindingComponent, View root,
                                AppCompatImageView icon, AppCompatTextView label) {
        super(bindingComponent, root, 0);
        this.icon = icon;
        this.label = label;
    }

    public abstract void setVisible(Boolean visible);

    public abstract void setTitle(String title);
}

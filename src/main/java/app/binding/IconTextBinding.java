/*
 * Abstract base for a row with an icon and a label, holding checked, visibility and text values
 * that subclasses store and rebind through the three setters.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding extends ViewDataBinding {

    public static final int DEFAULT_STATE = 0;

    public final AppCompatImageView icon;

    public final AppCompatTextView label;

    /**
     * Nullable; ListItemBinding3 treats a null checked or visible the same as false.
     */
    public Boolean checked;

    public Boolean visible;

    public String text;

    public IconTextBinding(Object bindingComponent, View view, AppCompatImageView icon, AppCompatTextView label) {
        super(bindingComponent, view, 0);
        this.icon = icon;
        this.label = label;
    }

    public abstract void setChecked(Boolean checked);

    public abstract void setVisible(Boolean visible);

    public abstract void setText(String text);

}

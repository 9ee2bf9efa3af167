/*
 * Binds a list row whose icon visibility, background, label colour and label text follow the
 * visible, checked and text values. Each setter stores its value, sets its own dirty bit, notifies
 * the property id and schedules a rebind. executeBindings then snapshots and clears the bits and
 * touches only the views whose inputs changed.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.content.res.AppCompatResources;
import nz.co.ixletro.android.pickup.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class ListItemBinding3 extends IconTextBinding {
    public final LinearLayout root;

    // Bits: 1 visible, 2 checked, 4 text, 8 full rebind.
    public long dirtyFlags = -1L;

    public ListItemBinding3(DataBindingComponent bindingComponent, View view) {
        // Three slots with no id table: slot 0 must be the LinearLayout, slot 1 the label and slot
        // 2 the icon, as the casts in the private constructor require.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, (ViewDataBinding.IncludedLayouts) null, null));
    }

    private ListItemBinding3(DataBindingComponent bindingComponent, View view, Object[] views) {
        super(bindingComponent, view, (AppCompatImageView) views[2], (AppCompatTextView) views[1]);
        this.icon.setTag((Object) null);
        this.root = (LinearLayout) views[0];
        this.root.setTag((Object) null);
        this.label.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // These ids are the ones the setters pass to notifyPropertyChanged; a value of the wrong
        // type fails its cast with a ClassCastException.
        if (variableId == 4) {
            setChecked((Boolean) variable);
            return true;
        }
        if (variableId == 6) {
            setVisible((Boolean) variable);
            return true;
        }
        if (variableId == 12) {
            setText((String) variable);
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setChecked(Boolean checked) {
        this.checked = checked;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(4);
        this.requestRebind();
    }

    @Override
    public final void setVisible(Boolean visible) {
        this.visible = visible;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(6);
        this.requestRebind();
    }

    @Override
    public final void setText(String text) {
        this.text = text;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(12);
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Fields are read after the flags are cleared, so a setter that runs during this pass sets
        // its bit again and triggers another rebind.
        Boolean visible = this.visible;
        Boolean checked = this.checked;
        String text = this.text;
        // 9 is bits 8 and 1, so the icon is updated on a full rebind or a visibility change.
        long visibleDirty = dirty & 9L;
        int textColor = 0;
        int iconVisibility;
        if (visibleDirty != 0L) {
            boolean isVisible;
            // A null visible counts as false, so the icon is hidden.
            if (visible == null) {
                isVisible = false;
            } else {
                isVisible = visible;
            }

            if (visibleDirty != 0L) {
                dirty |= isVisible ? 128L : 64L;
            }

            // 8 is View.GONE
            if (!isVisible) {
                iconVisibility = 8;
            } else {
                iconVisibility = 0;
            }
        } else {
            iconVisibility = 0;
        }

        // 10 is bits 8 and 2: a full rebind or a checked change recomputes background and colour.
        // For example, setChecked(true) alone leaves dirty at 2, so this branch loads the checked
        // background and regent_grey while the icon and text branches are skipped.
        long checkedDirty = dirty & 10L;
        Drawable background;
        if (checkedDirty != 0L) {
            // A null checked counts as false, selecting the plain background and the
            // greens_fun_green colour.
            boolean isChecked = false;
            if (checked != null) {
                isChecked = checked.booleanValue();
            }

            if (checkedDirty != 0L) {
                dirty |= isChecked ? 544L : 272L;
            }

            background = AppCompatResources.getDrawable(this.root.getContext(),
                    isChecked ? R.drawable.background_list_item_checked : R.drawable.background_list_item);
            textColor = ViewDataBinding.getColorFromResource(this.label, isChecked ? R.color.regent_grey : R.color.greens_fun_green);
        } else {
            background = null;
        }

        // 12 is bits 8 and 4: the label text is set only on a full rebind or a text change.
        long textDirty = dirty & 12L;
        if ((dirty & 9L) != 0L) {
            this.icon.setVisibility(iconVisibility);
        }

        // Same mask as the branch that computed background and textColor, so their defaults of
        // null and 0 are never applied.
        if ((dirty & 10L) != 0L) {
            this.root.setBackground(background);
            this.label.setTextColor(textColor);
        }

        if (textDirty != 0L) {
            TextViewBindingAdapter.setText(this.label, text);
        }

    }
}

/*
 * Drives an item row from a Boolean flag. setFlag() marks bit 2 and invalidateAll() sets bit 4.
 * executeBindings() turns the flag into the enabled state and alpha of the subtitle and price
 * views, and on a full refresh it attaches the click listener to the action button. The binding
 * itself is the handler passed to that listener.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.melbera.listeners.ClickListener;
import nz.co.ixletro.android.pickup.R;

public final class ToggleBinding extends ItemActionBinding implements ClickListener.ClickHandler {

    public final ClickListener clickHandler;

    public long dirtyFlags = -1L;

    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // Only slot 4 is mapped by view id here.
        viewIdMap.put(R.id.delete_list, 4);
    }

    public ToggleBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5,
                null, viewIdMap));
    }

    private ToggleBinding(final DataBindingComponent bindingComponent,
                              final View root, final Object[] bindings) {
        // Slot 4 goes in as the title, 3 as the subtitle, 1 as the button and 2 as the price; the
        // casts must match the layout.
        super(bindingComponent, root, (TextView) bindings[4],
                (TextView) bindings[3],
                (FloatingActionButton) bindings[1],
                (TextView) bindings[2]);

        TextView priceView = (TextView) bindings[2];

        LinearLayout container = (LinearLayout) bindings[0];
        container.setTag(null);


        TextView subtitleView = (TextView) bindings[3];
        subtitleView.setTag(null);

        FloatingActionButton actionButton = (FloatingActionButton) bindings[1];
        actionButton.setTag(null);

        priceView.setTag(null);
        root.setTag(R.id.dataBinding, this);

        // Created before invalidateAll() so any pass that call leads to finds the listener already set.
        clickHandler = new ClickListener(this, 1);
        invalidateAll();
    }


    @Override
    public final void setFlag(Boolean mFlag) {
        this.mFlag = mFlag;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(5);

        requestRebind();


    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized(this) {
            flags = dirtyFlags;

            dirtyFlags = 0L;
        }

        Boolean flagValue = mFlag;
        // This is nonzero after setFlag() (bit 2) or invalidateAll() (bit 4).
        long flagChanged = flags & 6L;
        boolean enabled = false;
        float alpha;

        if (flagChanged != 0L) {
            // A null flag leaves enabled false, so the views are dimmed and disabled.
            if (flagValue != null) {
                enabled = flagValue;
            }

            if (flagChanged != 0L) {
                if (enabled) {
                    // Bits 16 and 8 share no bit with 6 or 4, so they do not change the checks
                    // below.
                    flags |= 16L;
                } else {
                    flags |= 8L;
                }
            }

            // For example, a true flag gives alpha 1.0, and false or null gives 0.4.
            if (enabled) {
                alpha = 1.0F;
            } else {
                alpha = 0.4F;
            }
        } else {
            // This value is never written to a view, since the block below tests the same bits.
            alpha = 0.0F;
        }

        if ((flags & 6L) != 0L) {
            // View.setAlpha exists from API level 11, so older builds only get the enabled state.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.subtitleView.setAlpha(alpha);
                this.priceView.setAlpha(alpha);
            }

            this.subtitleView.setEnabled(enabled);
            this.priceView.setEnabled(enabled);
        }

        // The listener is set only on a full refresh, not after setFlag() alone.
        if ((flags & 4L) != 0L) {
            this.actionButton.setOnClickListener(this.clickHandler);
        }

    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // This replaces any pending bit 2. For example, setFlag() then invalidateAll() leaves
            // 4, and 4 & 6 is nonzero, so the flag is still applied.
            this.dirtyFlags = 4L;
        }
        
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 5 is the flag; null is accepted, but a value of another type fails the cast.
        if (variableId == 5) {
            setFlag((Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int sourceId) {

    }

}

package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.ui.edititem.EditItemEvent;
import app.ui.edititem.ItemDetailViewModel;
import app.melbera.listeners.ClickListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import nz.co.ixletro.android.pickup.R;

/**
 * Binds the edit-item screen. Slot 3 is an included ChipListItemBinding. A FAB click sends
 * EditItemEvent.Dismiss to the model. Dirty bits: 1 means the included binding changed, 2 means a
 * model was set, 4 means a full rebind from invalidateAll().
 */
public final class EditItemListBinding extends FabBinding implements ClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;
    public final ClickListener mboundClickListener;

    public EditItemListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 5 is one above the highest slot used, which is 4 (nsv_wrapper).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private EditItemListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (FloatingActionButton) bindings[1], (LinearLayout) bindings[2], (ChipListItemBinding) bindings[3]);

        this.fab.setTag(null);
        this.container.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);

        // Link the included layout back to this binding
        if (this.contentView != null) {
            setContainedBinding(this.contentView);
        }
        root.setTag(R.id.dataBinding, this);

        // Created before invalidateAll() so that the first executeBindings() pass, which sees bit 4, has a listener to
        // attach.
        this.mboundClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void onClick(int viewId) {
        ItemDetailViewModel viewModel = this.model;
        if (viewModel != null) {
            viewModel.getState().setValue(EditItemEvent.Dismiss.INSTANCE);
        }
    }

    @Override
    public void setModel(ItemDetailViewModel viewModel) {
        this.model = viewModel;
        synchronized (this) {
            // After setModel alone the flags are 2, so executeBindings() skips the listener (2 & 4 == 0) but
            // pushes the model (2 & 6 == 2).
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags = 0;
        // Reading and clearing under one lock means a bit set concurrently lands in this pass or
        // the next and is never lost.
        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        ItemDetailViewModel viewModel = this.model;
        // Only invalidateAll() sets bit 4, so the listener is attached once per full rebind.
        if ((flags & 4) != 0) {
            // On click listener injection
            this.fab.setOnClickListener(this.mboundClickListener);
        }
        if ((flags & 6) != 0) {
            // View model bindings
            this.contentView.setViewModel(viewModel);
        }

        executeBindingsOn(contentView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.contentView.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, dropping bits 1 and 2. Bit 4 alone still passes both
            // checks in executeBindings().
            mDirtyFlags = 4;
        }
        this.contentView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 14) {
            setModel((ItemDetailViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeContentView((ChipListItemBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeContentView(ChipListItemBinding contentView, int fieldId) {
        // Only fieldId 0 sets bit 1, and no check in executeBindings() passes on bit 1 alone. It only makes hasPendingBindings()
        // report pending work.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.contentView.setLifecycleOwner(lifecycleOwner);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Slot 3 is tied to R.layout.view_edititem_text under slot 2, the container. The
        // constructor casts slot 3 to ChipListItemBinding.
        sIncludes.setIncludes(2,
                new String[]{"view_edititem_text"},
                new int[]{3},
                new int[]{R.layout.view_edititem_text});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nsv_wrapper, 4);
    }
}

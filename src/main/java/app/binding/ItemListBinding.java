/*
 * Wires the item list layout's 23 views with ids into ItemListBaseBinding. The public constructor
 * has mapBindings collect the views into a 24-slot array using sViewsWithIds. The private
 * constructor casts the slots into the base class's parameter order and tags the root. With no
 * variables or observed fields, setVariable() and onFieldChange() refuse everything, and
 * executeBindings() only clears the flag that invalidateAll() sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import nz.co.ixletro.android.pickup.R;
import nz.co.ixletro.clickcollect.common.views.NestedCoordinatorLayout;

/**
 * Item list screen with no bound variables. Slots 1 to 23 each map to one base field, and slot 0
 * is the NestedCoordinatorLayout root.
 */
public final class ItemListBinding extends ItemListBaseBinding {

    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, so a pending rebind is reported before the constructor's invalidateAll() sets
     * the flag to 1.
     */
    public long mDirtyFlags = -1L;

    public ItemListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 24 is one above the highest slot, 23 (select_store_text).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, null, sViewsWithIds));
    }

    private ItemListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ItemListBaseBinding's parameter order. Slot 15 goes to editListButton,
        // 13 to checkedCountTextView, 14 to countTextView and 11 to emptyMessageTextView. A slot
        // holding a view of another type throws ClassCastException here.
        super(bindingComponent, root, (AppBarLayout) bindings[1], (AppCompatTextView) bindings[15], (AppCompatTextView) bindings[13], (AppCompatTextView) bindings[14], (AppCompatTextView) bindings[11], (FloatingActionButton) bindings[9], (AppCompatImageView) bindings[10], (AppCompatImageView) bindings[5], (AppCompatImageView) bindings[7], (LinearLayout) bindings[12], (RecyclerView) bindings[8], (ConstraintLayout) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[6], (AppCompatImageView) bindings[16], (LinearLayout) bindings[17], (View) bindings[18], (AppCompatImageView) bindings[19], (TextView) bindings[20], (TextView) bindings[21], (AppCompatImageView) bindings[22], (TextView) bindings[23]);

        ((NestedCoordinatorLayout) bindings[0]).setTag(null);

        // Lets the data binding library find this binding from the root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // There is nothing to bind, so a pass is only this reset. It uses the same lock as
        // hasPendingBindings() and invalidateAll().
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Schedules the pass that sets the flag back to 0.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id returns false to show it was not set.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, which matches the 0 the base passes to super.
        return false;
    }

    static {
        // Each entry maps a layout id to a slot. These indexes must stay in step with the casts in
        // the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.store_selector_view, 2);
        sViewsWithIds.put(R.id.tv_store_selector_info, 3);
        sViewsWithIds.put(R.id.tv_store_selector_store, 4);
        sViewsWithIds.put(R.id.iv_select_store_chevron, 5);
        sViewsWithIds.put(R.id.tv_store_selector_store_blue, 6);
        sViewsWithIds.put(R.id.iv_select_store_chevron_blue, 7);
        sViewsWithIds.put(R.id.rv_item_list, 8);
        sViewsWithIds.put(R.id.fab_add, 9);
        sViewsWithIds.put(R.id.iv_pointer3, 10);
        sViewsWithIds.put(R.id.emptyStateUi, 11);
        sViewsWithIds.put(R.id.ll_item_count, 12);
        sViewsWithIds.put(R.id.checkedItemsCount, 13);
        sViewsWithIds.put(R.id.currentItemsCount, 14);
        sViewsWithIds.put(R.id.btn_edit_list, 15);
        sViewsWithIds.put(R.id.list_sort_button, 16);
        sViewsWithIds.put(R.id.checked_count_container, 17);
        sViewsWithIds.put(R.id.checked_count_divider, 18);
        sViewsWithIds.put(R.id.store_icon, 19);
        sViewsWithIds.put(R.id.store_name_text, 20);
        sViewsWithIds.put(R.id.change_store_button, 21);
        sViewsWithIds.put(R.id.select_store_button, 22);
        sViewsWithIds.put(R.id.select_store_text, 23);
    }
}

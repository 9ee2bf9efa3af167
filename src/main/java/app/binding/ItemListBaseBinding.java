/*
 * Abstract base holding the item list screen's views in final fields: app bar, store selector,
 * list, counts, add button and store picker pieces. Its one constructor takes all 23 views and
 * assigns each to its field. It adds no variables or behavior of its own, so the only logic a
 * subclass must get right is the argument order.
 */
package app.binding;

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

public abstract class ItemListBaseBinding extends ViewDataBinding {

    /**
     * ItemListBinding fills this from slot 1, the view with id appbar.
     */
    public final AppBarLayout appBar;

    /**
     * Comes from slot 13, id checkedItemsCount.
     */
    public final AppCompatTextView checkedCountTextView;

    public final AppCompatImageView chevronBlueIcon;

    public final AppCompatImageView chevronIcon;

    /**
     * Comes from slot 14, id currentItemsCount.
     */
    public final AppCompatTextView countTextView;

    public final FloatingActionButton addButton;

    public final RecyclerView itemList;

    public final LinearLayout itemCountLayout;

    /**
     * Comes from slot 10, id iv_pointer3.
     */
    public final AppCompatImageView pointerIcon;

    public final ConstraintLayout storeSelectorView;

    public final TextView storeSelectorStoreBlue;

    public final TextView storeSelectorStore;

    public final TextView storeSelectorInfo;

    /**
     * Comes from slot 15, btn_edit_list, even though it is only the second constructor argument.
     */
    public final AppCompatTextView editListButton;

    /**
     * Comes from slot 11, id emptyStateUi.
     */
    public final AppCompatTextView emptyMessageTextView;

    public final AppCompatImageView listSortButton;

    public final LinearLayout checkedCountContainer;

    public final View checkedCountDivider;

    public final AppCompatImageView storeIcon;

    public final TextView storeNameText;

    public final TextView changeStoreButton;

    public final AppCompatImageView selectStoreButton;

    public final TextView selectStoreText;

    /**
     * Parameter order matches neither field order nor slot order. For example, editListButton is
     * second here but slot 15, and chevronIcon is eighth but slot 5. Swapping two parameters of
     * the same type still compiles, but binds the wrong view.
     */
    public ItemListBaseBinding(Object bindingComponent, View root, AppBarLayout appBar, AppCompatTextView editListButton, AppCompatTextView checkedCountTextView, AppCompatTextView countTextView, AppCompatTextView emptyMessageTextView, FloatingActionButton addButton, AppCompatImageView pointerIcon, AppCompatImageView chevronIcon, AppCompatImageView chevronBlueIcon, LinearLayout itemCountLayout, RecyclerView itemList, ConstraintLayout storeSelectorView, TextView storeSelectorInfo, TextView storeSelectorStore, TextView storeSelectorStoreBlue, AppCompatImageView listSortButton, LinearLayout checkedCountContainer, View checkedCountDivider, AppCompatImageView storeIcon, TextView storeNameText, TextView changeStoreButton, AppCompatImageView selectStoreButton, TextView selectStoreText) {
        // The 0 agrees with ItemListBinding.onFieldChange(), which handles no field slots.
        super(bindingComponent, root, 0);
        this.appBar = appBar;
        this.emptyMessageTextView = emptyMessageTextView;
        this.editListButton = editListButton;
        this.checkedCountTextView = checkedCountTextView;
        this.countTextView = countTextView;
        this.addButton = addButton;
        this.pointerIcon = pointerIcon;
        this.chevronIcon = chevronIcon;
        this.chevronBlueIcon = chevronBlueIcon;
        this.itemCountLayout = itemCountLayout;
        this.itemList = itemList;
        this.storeSelectorView = storeSelectorView;
        this.storeSelectorInfo = storeSelectorInfo;
        this.storeSelectorStore = storeSelectorStore;
        this.storeSelectorStoreBlue = storeSelectorStoreBlue;
        this.listSortButton = listSortButton;
        this.checkedCountContainer = checkedCountContainer;
        this.checkedCountDivider = checkedCountDivider;
        this.storeIcon = storeIcon;
        this.storeNameText = storeNameText;
        this.changeStoreButton = changeStoreButton;
        this.selectStoreButton = selectStoreButton;
        this.selectStoreText = selectStoreText;
    }
}

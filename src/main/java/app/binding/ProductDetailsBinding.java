/*
 * Binds the product details layout and drives its two included layouts. The public constructor
 * maps 12 slots using two tables. sIncludes tells mapBindings to inflate each included layout as a
 * child binding in its own slot, and sViewsWithIds places the plain views. The private constructor
 * registers both children with setContainedBinding(), so they are treated as children of this
 * binding. Each pass clears this binding's flag and then runs both children's pending bindings.
 * invalidateAll() also resets both children, and hasPendingBindings() is true when this binding or
 * either child has work.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import nz.co.ixletro.android.pickup.R;
import nz.co.ixletro.clickcollect.common.views.BadgeView;
import nz.co.ixletro.clickcollect.common.views.PricingView;

/**
 * Product details with two included bindings: slot 3 is a BaseBinding and slot 4 is
 * cardLocationInclude. Bit 1 comes from cardLocationInclude changes and bit 2 from invalidateAll().
 */
public final class ProductDetailsBinding extends ProductDetailsBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Stays -1 only until the constructor's invalidateAll() sets it to 2.
     */
    public long mDirtyFlags = -1L;
    /**
     * Slot 3, the row_list_header_tutorial_refurbishment include. It lives here because the base
     * has no field for it.
     */
    public final BaseBinding bindingInclude;

    public ProductDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 12 is one more than the highest slot, 11 (buttonShowTermsAndConditions).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ProductDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root NestedScrollView, passed as scrollView. Slot 1 is an inner
        // ConstraintLayout that gets no field.
        super(bindingComponent, root, (BadgeView) bindings[6], (TextView) bindings[11], (BaseProductLocatorBinding) bindings[4], (SimpleDraweeView) bindings[5], (PricingView) bindings[8], (TextView) bindings[7], (NestedScrollView) bindings[0], (FrameLayout) bindings[2], (TextView) bindings[10], (TextView) bindings[9]);

        // Registers the include as a child only when its slot holds a binding.
        if (this.cardLocationInclude != null) {
            setContainedBinding(this.cardLocationInclude);
        }

        ((ConstraintLayout) bindings[1]).setTag(null);
        // Assigned after super() because the base class has no parameter for this include.
        this.bindingInclude = (BaseBinding) bindings[3];
        if (this.bindingInclude != null) {
            setContainedBinding(this.bindingInclude);
        }
        this.scrollView.setTag(null);
        this.buttonContainer.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // invalidateAll() calls into both includes, so it must run after both are assigned.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }

        // Runs each child's pending bindings in turn, the refurbishment header first.
        executeBindingsOn(this.bindingInclude);
        executeBindingsOn(this.cardLocationInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after this binding's own flag, so a child with work keeps this binding pending
        // even when its flag is 0.
        if (this.bindingInclude.hasPendingBindings()) {
            return true;
        }
        if (this.cardLocationInclude.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2, dropping bit 1. Both includes are reset before requestRebind() is called.
            mDirtyFlags = 2;
        }
        this.bindingInclude.invalidateAll();
        this.cardLocationInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is cardLocationInclude, the one observed slot the base reserves by passing
        // 1 to super.
        switch (localFieldId) {
            case 0: {
                return onChangeCardLocationInclude((BaseProductLocatorBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeCardLocationInclude(BaseProductLocatorBinding cardLocationInclude, int fieldId) {
        // Only fieldId 0 sets bit 1. executeBindings() tests no bits, so this only keeps hasPendingBindings() true until the next
        // executeBindings().
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    static {
        // 12 matches the slot count given to mapBindings. setIncludes(1, ...) says the view in
        // slot 1 contains the card_product_location include, which is bound into slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1,
                new String[]{"card_product_location"},
                new int[]{4},
                new int[]{R.layout.card_product_location});
        // In the same way, slot 2 (buttonContainer) contains the refurbishment header include,
        // which is bound into slot 3.
        sIncludes.setIncludes(2,
                new String[]{"row_list_header_tutorial_refurbishment"},
                new int[]{3},
                new int[]{R.layout.row_list_header_tutorial_refurbishment});
        // Slots 0 to 2 are not in this map. They are found by their binding tags, which the
        // constructor then clears with setTag(null); slots 3 and 4 come from sIncludes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageViewArticleSkeleton, 5);
        sViewsWithIds.put(R.id.badge_view, 6);
        sViewsWithIds.put(R.id.productInfoTitleTextView, 7);
        sViewsWithIds.put(R.id.pricing_view_product_details, 8);
        sViewsWithIds.put(R.id.textViewValidUntil, 9);
        sViewsWithIds.put(R.id.textViewTermsAndConditionsText, 10);
        sViewsWithIds.put(R.id.buttonShowTermsAndConditions, 11);
    }
}

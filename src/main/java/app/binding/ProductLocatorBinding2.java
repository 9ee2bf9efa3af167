/*
 * Binding for the product-locator layout that holds its views on BaseProductLocatorBinding and
 * binds nothing itself, with no variables, listeners or observed fields. Its only state is a
 * one-bit dirty flag that invalidateAll() sets, executeBindings() clears and hasPendingBindings()
 * reports, each while synchronized on this binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import nz.co.ixletro.android.pickup.R;
import nz.co.ixletro.clickcollect.common.views.ProductLocatorMap;

public final class ProductLocatorBinding2 extends BaseProductLocatorBinding {
    // views
    public static final SparseIntArray viewIndexes;

    static {
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.textStoreName, 1);
        viewIndexes.put(R.id.textAisleName, 2);
        viewIndexes.put(R.id.textLocationNotAvailable, 3);
        viewIndexes.put(R.id.productLocatorMap, 4);
        viewIndexes.put(R.id.feedbackSentimentContainer, 5);
        viewIndexes.put(R.id.buttonThumbsDown, 6);
        viewIndexes.put(R.id.buttonThumbsUp, 7);
        viewIndexes.put(R.id.textViewFeedbackHeading, 8);
        viewIndexes.put(R.id.textViewFeedbackMessage, 9);
    }

    /**
     * 0 means nothing is pending, and invalidateAll() sets it to 1.
     */
    public long mDirtyFlags;

    /**
     * Arguments go straight to the base in its order. Neither the root tag nor invalidateAll() is set here, so
     * mDirtyFlags stays 0 until invalidateAll() runs.
     */
    public ProductLocatorBinding2(final Object bindingComponent, final View root, final ImageButton buttonThumbsDown, final ImageButton buttonThumbsUp, final ConstraintLayout feedbackContainer, final LinearLayout locationContainer, final ProductLocatorMap productLocatorMap, final TextView storeNameText, final TextView aisleNameText, final TextView unavailableText, final TextView feedbackHeadingText) {
        super(bindingComponent, root, buttonThumbsDown, buttonThumbsUp, feedbackContainer, locationContainer, productLocatorMap, storeNameText, aisleNameText, unavailableText, feedbackHeadingText);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There are no bindings to apply, so the pass only clears the flag.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True only from invalidateAll() until the next executeBindings().
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag, and onFieldChange() never sets another.
            mDirtyFlags = 1L;
        }
        // Schedules the pass that calls executeBindings().
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected with false.
        return false;
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observed fields, so no change is handled.
        return false;
    }
}

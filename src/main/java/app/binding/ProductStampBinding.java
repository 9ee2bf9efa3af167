/*
 * Fills a pricing layout, spread over several root views, from one stamp data model. setModel() or
 * invalidateAll() marks the binding dirty and asks for a rebind. executeBindings() then reads the
 * model once, picks red or grey text colours from its highlight flag and visibilities from its
 * label and detail flags, and writes all texts, colours and visibilities in one block. Bit 1 of
 * the dirty flags means the model changed, and bit 4 means a full refresh.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import nz.co.ixletro.android.pickup.R;
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel;

public final class ProductStampBinding extends databinding.ViewPricingBinding {
    /**
     * Starts at -1 so every bit is set, and hasPendingBindings() stays true until the first pass
     * clears it.
     */
    public long dirtyFlags = -1L;

    public ProductStampBinding(DataBindingComponent _bindingComponent, View[] _root) {
        // bindViews() is evaluated as an argument, so the views are mapped before the superclass
        // stores them.
        this(_bindingComponent, _root, bindViews(_bindingComponent, _root));
    }

    private ProductStampBinding(DataBindingComponent _bindingComponent, View[] _root, Object[] bindings) {
        // Each cast picks the view at its slot, so the slot order must match the layout; a
        // mismatch throws ClassCastException.
        super(_bindingComponent, _root[0], (Barrier) bindings[4], (Guideline) bindings[10], (View) bindings[5],
                (TextView) bindings[2], (TextView) bindings[0], (TextView) bindings[1], (TextView) bindings[7],
                (TextView) bindings[9], (TextView) bindings[8], (TextView) bindings[3], (TextView) bindings[6]);
        barrier.setTag(null);
        guideline.setTag(null);
        divider.setTag(null);
        leadingTextView.setTag(null);
        labelView.setTag(null);
        mainTextView.setTag(null);
        detailLabelView.setTag(null);
        detailTextView.setTag(null);
        noteTextView.setTag(null);
        trailingTextView.setTag(null);
        alternateDetailTextView.setTag(null);
        // Every root is tagged, not just the first, so the binding can be found from any of them.
        for (View view : _root) {
            view.setTag(R.id.dataBinding, this);
        }
        // Schedules the first pass with bit 4, so the views get the null-model defaults even if no
        // model is ever set.
        invalidateAll();
    }

    // Maps the views of every root into one bindings array.
    private static Object[] bindViews(DataBindingComponent bindingComponent, View[] root) {
        // Eleven slots, matching the highest index, 10, that the constructor reads.
        return mapBindings(bindingComponent, root, 11, null, null);
    }

    @Override
    public final void executeBindings() {
        long flags;
        // Snapshot and clear under the lock, so a setModel() that arrives during this pass sets
        // its bit again and triggers a later pass instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ProductStampPresentationModel.StampData model = this.mModel;
        // This is nonzero when bit 1 or bit 4 is set; for example, after invalidateAll() the flags
        // are 4, and 4 & 5 is 4.
        long modelFlags = flags & 5L;

        String mainText = null;
        String leadingText = null;
        String detailText;
        String noteText;
        String trailingText;
        int labelColor;
        int trailingColor;
        int leadingColor;
        int mainColor;
        int labelVisibility;
        int noteVisibility;
        int detailVisibility;

        if (modelFlags != 0L) {
            boolean highlighted;
            boolean labelHidden;
            boolean showDetail;
            // A null model clears every text and falls back to grey colours, with the label shown,
            // the note shown and the detail hidden.
            if (model != null) {
                mainText = model.mainText;
                highlighted = model.highlighted;
                labelHidden = model.labelHidden;
                detailText = model.detailText;
                leadingText = model.leadingText;
                showDetail = model.showDetail;
                noteText = model.noteText;
                trailingText = model.trailingText;
            } else {
                trailingText = null;
                noteText = null;
                detailText = null;
                highlighted = false;
                labelHidden = false;
                showDetail = false;
            }

            // The bits ORed in these three blocks never include 1 or 4 (for example, 82960 & 5 is
            // 0), so they do not change the later checks against 5.
            if (modelFlags != 0L) {
                if (highlighted) {
                    flags |= 82960L;
                } else {
                    flags |= 41480L;
                }
            }

            if ((flags & 5L) != 0L) {
                if (labelHidden) {
                    flags |= 64L;
                } else {
                    flags |= 32L;
                }
            }

            if ((flags & 5L) != 0L) {
                if (showDetail) {
                    flags |= 4352L;
                } else {
                    flags |= 2176L;
                }
            }

            TextView labelView = this.labelView;

            // Each colour resource is resolved against the view that will show it.
            if (highlighted) {
                labelColor = ViewDataBinding.getColorFromResource(labelView, R.color.red_dark);
            } else {
                labelColor = ViewDataBinding.getColorFromResource(labelView, R.color.greys_limited_spruce);
            }

            TextView trailingTextView = this.trailingTextView;

            if (highlighted) {
                trailingColor = ViewDataBinding.getColorFromResource(trailingTextView, R.color.red_dark);
            } else {
                trailingColor = ViewDataBinding.getColorFromResource(trailingTextView, R.color.greys_limited_spruce);
            }

            TextView leadingTextView = this.leadingTextView;

            if (highlighted) {
                leadingColor = ViewDataBinding.getColorFromResource(leadingTextView, R.color.red_dark);
            } else {
                leadingColor = ViewDataBinding.getColorFromResource(leadingTextView, R.color.greys_limited_spruce);
            }

            TextView mainTextView = this.mainTextView;

            if (highlighted) {
                mainColor = ViewDataBinding.getColorFromResource(mainTextView, R.color.red_dark);
            } else {
                mainColor = ViewDataBinding.getColorFromResource(mainTextView, R.color.greys_limited_spruce);
            }

            // 4 is View.INVISIBLE, so a hidden label keeps its space; 0 is View.VISIBLE.
            labelVisibility = labelHidden ? 4 : 0;

            // The note and the detail rows swap: when showDetail is true the detail views are
            // visible (0) and the note is View.GONE (8), and the reverse when it is false.
            if (showDetail) {
                noteVisibility = 8;
            } else {
                noteVisibility = 0;
            }

            detailVisibility = showDetail ? 0 : 8;
        } else {
            // These defaults are never applied, since the write block below runs only when bit 1
            // or bit 4 is set.
            trailingText = null;
            noteText = null;
            detailText = null;
            labelColor = 0;
            mainColor = 0;
            leadingColor = 0;
            labelVisibility = 0;
            detailVisibility = 0;
            noteVisibility = 0;
            trailingColor = 0;
        }

        // This is the same test as modelFlags, so views are written only after setModel() or
        // invalidateAll().
        if ((flags & 5L) != 0L) {
            TextViewBindingAdapter.setText(this.leadingTextView, leadingText);
            this.leadingTextView.setTextColor(leadingColor);
            this.labelView.setTextColor(labelColor);
            this.labelView.setVisibility(labelVisibility);
            TextViewBindingAdapter.setText(this.mainTextView, mainText);
            this.mainTextView.setTextColor(mainColor);
            this.detailLabelView.setVisibility(detailVisibility);
            TextViewBindingAdapter.setText(this.detailTextView, detailText);
            this.detailTextView.setVisibility(detailVisibility);
            TextViewBindingAdapter.setText(this.noteTextView, noteText);
            this.noteTextView.setVisibility(noteVisibility);
            TextViewBindingAdapter.setText(this.trailingTextView, trailingText);
            this.trailingTextView.setTextColor(trailingColor);
            // This view takes the detail text but follows the note's visibility, so it appears
            // exactly when the detail rows are gone.
            TextViewBindingAdapter.setText(this.alternateDetailTextView, detailText);
            this.alternateDetailTextView.setVisibility(noteVisibility);
        }

    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. A pending bit 1 is dropped, but bit 4 alone still passes
            // the 5 mask, so the model is still rebound.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 10 selects the model; a value of another type fails the cast with ClassCastException.
        if (variableId == 10) {
            setModel((ProductStampPresentationModel.StampData) variable);
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public final void setModel(ProductStampPresentationModel.StampData model) {
        // The field is written before the dirty bit is set, so the pass this requests reads the
        // new model.
        this.mModel = model;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        notifyPropertyChanged(10);
        
        requestRebind();
    }

}

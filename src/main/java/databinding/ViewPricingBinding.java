/*
 * A binding for view_pricing. It holds three layout helpers (barrier, guideline, divider) and
 * eight text views in final fields, along with the model variable mModel and its abstract setter.
 * The constructor passes 0 as localFieldCount, so ViewDataBinding watches no observable fields for
 * this layout.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel;

/**
 * Binding of view_pricing: the price texts of one stamp and its model variable; ProductStampBinding
 * maps the views and binds the model.
 */
public abstract class ViewPricingBinding extends ViewDataBinding {
    /**
     * Barrier and Guideline are ConstraintLayout helpers that shape the layout and draw nothing,
     * and they are kept here only as references.
     */
    public final Barrier barrier;
    public final Guideline guideline;
    public final View divider;
    public final TextView leadingTextView;
    public final TextView labelView;
    public final TextView mainTextView;
    public final TextView detailLabelView;
    public final TextView detailTextView;
    public final TextView noteTextView;
    public final TextView trailingTextView;
    public final TextView alternateDetailTextView;
    /**
     * mModel is public and not final, and the constructor leaves it null.
     */
    public ProductStampPresentationModel.StampData mModel;

    public ViewPricingBinding(Object bindingComponent, View root, Barrier barrier, Guideline guideline, View divider,
            TextView leadingTextView, TextView labelView, TextView mainTextView, TextView detailLabelView,
            TextView detailTextView, TextView noteTextView, TextView trailingTextView, TextView alternateDetailTextView) {
        super(bindingComponent, root, 0);
        this.barrier = barrier;
        this.guideline = guideline;
        this.divider = divider;
        this.leadingTextView = leadingTextView;
        this.labelView = labelView;
        this.mainTextView = mainTextView;
        this.detailLabelView = detailLabelView;
        this.detailTextView = detailTextView;
        this.noteTextView = noteTextView;
        this.trailingTextView = trailingTextView;
        this.alternateDetailTextView = alternateDetailTextView;
    }

    /**
     * Declared abstract, so the implementing binding decides how a model reaches mModel and the
     * text views.
     */
    public abstract void setModel(ProductStampPresentationModel.StampData model);
}

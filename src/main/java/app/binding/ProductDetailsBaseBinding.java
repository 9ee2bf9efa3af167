/*
 * Abstract base holding the product details screen's views and its included location card in final
 * fields, all given by the subclass constructor. Parameter order differs from field order. The
 * second parameter, buttonShowTermsAndConditions, is stored in showTermsButton, and
 * ProductDetailsBinding passes slot 11 for it. The subclass also passes the root NestedScrollView,
 * slot 0, as scrollView.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import nz.co.ixletro.clickcollect.common.views.BadgeView;
import nz.co.ixletro.clickcollect.common.views.PricingView;

/**
 * Views for the product details screen, plus cardLocationInclude. That is an included
 * BaseProductLocatorBinding whose changes the subclass handles in onFieldChange().
 */
public abstract class ProductDetailsBaseBinding extends ViewDataBinding {

    public final BadgeView badgeView;

    public final BaseProductLocatorBinding cardLocationInclude;

    public final SimpleDraweeView articleImage;

    public final PricingView pricingView;

    public final TextView validUntilTextView;

    public final NestedScrollView scrollView;

    public final FrameLayout buttonContainer;

    public final TextView termsTextView;

    public final TextView titleTextView;

    public final TextView showTermsButton;

    /**
     * ProductDetailsBinding fills these parameters, in order, from slots 6, 11, 4, 5, 8, 7, 0, 2,
     * 10 and 9.
     */
    public ProductDetailsBaseBinding(Object bindingComponent, View root, BadgeView badgeView, TextView buttonShowTermsAndConditions, BaseProductLocatorBinding cardLocationInclude, SimpleDraweeView articleImage, PricingView pricingView, TextView titleTextView, NestedScrollView scrollView, FrameLayout buttonContainer, TextView termsTextView, TextView validUntilTextView) {
        // Passes 1 where most bases here pass 0. ProductDetailsBinding.onFieldChange() handles localFieldId 0
        // for cardLocationInclude.
        super(bindingComponent, root, 1);
        this.badgeView = badgeView;
        this.cardLocationInclude = cardLocationInclude;
        this.articleImage = articleImage;
        this.pricingView = pricingView;
        this.titleTextView = titleTextView;
        this.scrollView = scrollView;
        this.buttonContainer = buttonContainer;
        this.termsTextView = termsTextView;
        // The one field whose name differs from its parameter's.
        this.showTermsButton = buttonShowTermsAndConditions;
        this.validUntilTextView = validUntilTextView;
    }
}

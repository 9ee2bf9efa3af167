/*
 * Abstract binding base holding the product locator views: store and aisle names, a map, an
 * unavailable message and thumbs feedback controls.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import nz.co.ixletro.clickcollect.common.views.ProductLocatorMap;

public abstract class BaseProductLocatorBinding extends ViewDataBinding {
    public final TextView textAisleName;
    public final ImageButton buttonThumbsDown;
    public final ImageButton buttonThumbsUp;
    public final ConstraintLayout feedbackSentimentContainer;
    public final LinearLayout locationContainer;
    public final ProductLocatorMap productLocatorMap;
    public final TextView textLocationNotAvailable;
    public final TextView textStoreName;
    public final TextView textViewFeedbackHeading;

    /**
     * Parameter order differs from the field declaration order, with storeName before aisleName.
     * ProductLocatorBinding2 passes its arguments in exactly this order, so reordering these
     * same-typed TextView parameters would silently swap views.
     */
    public BaseProductLocatorBinding(final Object _bindingComponent, final View _root, final ImageButton buttonThumbsDown, final ImageButton buttonThumbsUp, final ConstraintLayout feedbackSentimentContainer, final LinearLayout locationContainer, final ProductLocatorMap productLocatorMap, final TextView textStoreName, final TextView textAisleName, final TextView textLocationNotAvailable, final TextView textViewFeedbackHeading) {
        // A local field count of 0 means this base reserves no observed field slots.
        super(_bindingComponent, _root, 0);
        this.buttonThumbsDown = buttonThumbsDown;
        this.buttonThumbsUp = buttonThumbsUp;
        this.feedbackSentimentContainer = feedbackSentimentContainer;
        this.locationContainer = locationContainer;
        this.productLocatorMap = productLocatorMap;
        this.textAisleName = textAisleName;
        this.textLocationNotAvailable = textLocationNotAvailable;
        this.textStoreName = textStoreName;
        this.textViewFeedbackHeading = textViewFeedbackHeading;
    }
}

/*
 * Abstract binding base that holds the sign-in screen views and a WebShopSignInViewModel slot,
 * with the setter left to subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import signin.WebShopSignInViewModel;

/**
 * Holds the sign-in screen views. loading and offlineViewFragmentSignIn are typed as plain View, so callers that
 * need more must cast.
 */
public abstract class BaseSignInBinding extends ViewDataBinding {
    public final TextView bodyTextView;
    public final MaterialButton buttonSignIn;
    public final ImageView imageViewSignInBanner;
    public final View loading;
    public final ConstraintLayout sign_in;
    public final View offlineViewFragmentSignIn;
    public final TextView titleTextView;
    /**
     * Null until a subclass's setViewModel stores it. OfflineSignInBinding.onClick checks for null
     * before using it.
     */
    public WebShopSignInViewModel mViewModel;

    public BaseSignInBinding(final Object _bindingComponent, final View _root, final TextView bodyTextView, final MaterialButton buttonSignIn, final ImageView imageViewSignInBanner, final View loading, final ConstraintLayout sign_in, final View offlineViewFragmentSignIn, final TextView titleTextView) {
        // A local field count of 0 means no observable local fields are tracked.
        super(_bindingComponent, _root, 0);
        this.bodyTextView = bodyTextView;
        this.buttonSignIn = buttonSignIn;
        this.imageViewSignInBanner = imageViewSignInBanner;
        this.loading = loading;
        this.sign_in = sign_in;
        this.offlineViewFragmentSignIn = offlineViewFragmentSignIn;
        this.titleTextView = titleTextView;
    }

    public abstract void setViewModel(final WebShopSignInViewModel p0);
}

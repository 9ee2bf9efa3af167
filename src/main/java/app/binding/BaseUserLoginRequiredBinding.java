/*
 * Abstract binding base that holds the login button, a close fab and three MaterialTextViews for
 * title, description and error code.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class BaseUserLoginRequiredBinding extends ViewDataBinding {
    public final MaterialButton btnUserLogin;
    public final FloatingActionButton fabClose;
    public final MaterialTextView tvUserLoginRequiredDescription;
    public final MaterialTextView tvUserLoginRequiredErrCode;
    public final MaterialTextView tvUserLoginRequiredTitle;

    /**
     * UserLoginRequiredBinding fills these parameters from slots 4, 6, 3, 5 and 2 in that order.
     * The three text views share a type, so a swapped argument would compile and cast without
     * error.
     */
    public BaseUserLoginRequiredBinding(final Object _bindingComponent, final View _root, final MaterialButton btnUserLogin, final FloatingActionButton fabClose, final MaterialTextView tvUserLoginRequiredDescription, final MaterialTextView tvUserLoginRequiredErrCode, final MaterialTextView tvUserLoginRequiredTitle) {
        super(_bindingComponent, _root, 0);
        this.btnUserLogin = btnUserLogin;
        this.fabClose = fabClose;
        this.tvUserLoginRequiredDescription = tvUserLoginRequiredDescription;
        this.tvUserLoginRequiredErrCode = tvUserLoginRequiredErrCode;
        this.tvUserLoginRequiredTitle = tvUserLoginRequiredTitle;
    }
}

/*
 * Abstract binding base that holds one store MaterialButton and observes no local fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

    public abstract class BaseStoreButtonBinding extends ViewDataBinding {
        public final MaterialButton storeButton;

        public BaseStoreButtonBinding(final Object _bindingComponent, final View _root, final MaterialButton storeButton) {
            super(_bindingComponent, _root, 0);
            this.storeButton = storeButton;
        }
    }

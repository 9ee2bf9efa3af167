/*
 * Abstract binding base that keeps a single FrameLayout as the view it holds, with a local field
 * count of 0.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

    public abstract class BaseFrameBinding extends ViewDataBinding {
        public final FrameLayout frameContainer;

        /**
         * The image button and material button arguments are accepted but not stored, so only
         * frameContainer is kept.
         */
        public BaseFrameBinding(final Object _bindingComponent, final View _root, final AppCompatImageButton appCompatImageButton, final MaterialButton materialButton, final FrameLayout frameContainer) {
            super(_bindingComponent, _root, 0);
            this.frameContainer = frameContainer;
        }
    }

package databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;

import app.binding.ComposeViewBinding;

/**
 * Binding of activity_onboarding: its one ComposeView; ComposeFrameBinding maps it.
 */
public abstract class ActivityOnboardingBinding extends ComposeViewBinding {

    public ActivityOnboardingBinding(Object bindingComponent, View root, ComposeView composeView) {
        super(bindingComponent, root, composeView);
    }
}

/*
 * A main screen binding that extends MainScreenBaseBinding and exposes some of the same views
 * again under other names. The constructor passes five of its views to the base and keeps four in
 * its own fields. The activity variable lives in mActivity and is set through the abstract
 * setActivity.
 */
package databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import app.binding.MainScreenBaseBinding;
import nz.co.ixletro.clickcollect.main.mainscreen.FragmentsView;
import nz.co.ixletro.clickcollect.main.mainscreen.MainActivity;

/**
 * Binding of activity_main under the names MainActivity reads (the tab fragments' host, the
 * in-app notification host, the splash animation, the top bar) and its activity variable;
 * MainScreenBinding maps it.
 */
public abstract class ActivityMainBinding extends MainScreenBaseBinding {

    public final FragmentsView fragmentHost;

    public final ComposeView grNotification;

    public final LottieAnimationView splashlottie;

    public final ComposeView toolbar;

    protected MainActivity mActivity;

    public ActivityMainBinding(Object bindingComponent, View root,
            LottieAnimationView animationViewLottie, ComposeView ghostContainer, ConstraintLayout mainContainer,
            ComposeView bottomNavComposeView, FragmentsView vwFragmentsContainer, ComposeView toolbar) {
        super(bindingComponent, root, animationViewLottie, ghostContainer, mainContainer,
                bottomNavComposeView, vwFragmentsContainer);
        // fragmentHost, grNotification and splashlottie are second names for views the base also
        // receives, while toolbar is held only here.
        this.fragmentHost = vwFragmentsContainer;
        this.grNotification = ghostContainer;
        this.splashlottie = animationViewLottie;
        this.toolbar = toolbar;
    }

    public abstract void setActivity(MainActivity activity);

    /**
     * Returns mActivity as it stands, which is null until something assigns it.
     */
    public MainActivity getActivity() {
        return mActivity;
    }
}

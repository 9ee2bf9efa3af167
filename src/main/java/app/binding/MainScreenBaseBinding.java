/*
 * Abstract base that stores the main screen's five views in final fields: a Lottie animation view,
 * two ComposeViews, the main ConstraintLayout and the FragmentsView container. The constructor
 * only assigns each argument and passes 0 to super, so no fields are observed. Two ComposeView
 * parameters share a type, so mixing them up still compiles.
 */
package app.binding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import nz.co.ixletro.clickcollect.main.mainscreen.FragmentsView;

public abstract class MainScreenBaseBinding extends ViewDataBinding {

    public final LottieAnimationView animationViewLottie;

    public final ComposeView bottomNavComposeView;

    public final ComposeView ghostContainer;

    public final ConstraintLayout mainContainer;

    public final FragmentsView vwFragmentsContainer;

    public MainScreenBaseBinding(Object bindingComponent, View root,
            LottieAnimationView animationViewLottie, ComposeView ghostContainer, ConstraintLayout mainContainer,
            ComposeView bottomNavComposeView,
            FragmentsView vwFragmentsContainer) {
        super(bindingComponent, root, 0);
        this.animationViewLottie = animationViewLottie;
        this.ghostContainer = ghostContainer;
        this.mainContainer = mainContainer;
        this.bottomNavComposeView = bottomNavComposeView;
        this.vwFragmentsContainer = vwFragmentsContainer;
    }
}

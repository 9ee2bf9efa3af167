/*
 * Binding for the main activity layout whose only variable is the MainActivity. Its constructor
 * takes views that are already resolved and passes them straight to ActivityMainBinding, instead
 * of collecting them with mapBindings. setActivity() stores the activity, and executeBindings()
 * only resets the flag, so this class pushes no value into any view. The dirty flag alone decides
 * what hasPendingBindings() reports.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import nz.co.ixletro.android.pickup.R;
import databinding.ActivityMainBinding;
import nz.co.ixletro.clickcollect.main.mainscreen.FragmentsView;
import nz.co.ixletro.clickcollect.main.mainscreen.MainActivity;

public final class MainScreenBinding extends ActivityMainBinding {

    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at 0 and the constructor does not call invalidateAll(), so hasPendingBindings() returns false until invalidateAll() runs.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ghostContainer, 2);
        sViewsWithIds.put(R.id.specialGhost, 3);
        sViewsWithIds.put(R.id.mainContainer, 4);
        sViewsWithIds.put(R.id.vw_fragments_container, 5);
        sViewsWithIds.put(R.id.animation_view_lottie, 6);
        sViewsWithIds.put(R.id.fireworksSpot, 7);
        sViewsWithIds.put(R.id.bottom_nav_compose_view, 8);
    }

    /**
     * The toolbar arrives last, as a ComposeView, and goes to the superclass with the other views
     * in the same order.
     */
    public MainScreenBinding(Object bindingComponent, View root,
                             LottieAnimationView animationViewLottie, ComposeView ghostContainer, ConstraintLayout mainContainer,
                             ComposeView bottomNavComposeView,
                             FragmentsView vwFragmentsContainer, ComposeView toolbar) {
        super(bindingComponent, root, animationViewLottie, ghostContainer, mainContainer, bottomNavComposeView,
                vwFragmentsContainer, toolbar);
    }

    @Override
    public void setActivity(MainActivity activity) {
        // Only stores the field. No dirty bit is set and no rebind is requested, so
        // hasPendingBindings() is unaffected.
        this.mActivity = activity;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so a pass only clears the flag.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that executeBindings() and invalidateAll() use to write it.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Schedules executeBindings(), which sets the flag back to 0.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The one variable, activity.
        if (variableId == 1) {
            setActivity((MainActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields to handle.
        return false;
    }
}

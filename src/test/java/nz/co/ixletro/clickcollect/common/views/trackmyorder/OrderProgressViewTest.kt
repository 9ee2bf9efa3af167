/*
 * Builds an OrderProgressView with three progress states, marks the first DONE and the second
 * ACTIVE, and leaves the third as set, then checks that the three icons draw differently. It then
 * attaches the view to an activity and waits for layout. After that it checks that icons and
 * labels don't overlap, that each step's visible connector lines stay clear of its icon, and what
 * the labels say.
 */
package nz.co.ixletro.clickcollect.common.views.trackmyorder

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.View
import app.state.assertShownApart
import app.state.idleMainLooperUntil
import androidx.appcompat.view.ContextThemeWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The order screens' tracker: each step shows the icon of where the order is, the step reached its own,
 * with its label under it and the lines to the steps beside it, none over another.
 */
@RunWith(RobolectricTestRunner::class)
class OrderProgressViewTest {

    @Test
    fun eachStepShowsTheIconOfItsState() {
        // The view is built in a Material Components theme so the themed attributes it inflates
        // with can resolve.
        val view = OrderProgressView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar))
        view.setStates(listOf(TmoState.ProgressState.ConfirmedState, TmoState.ProgressState.PickingState, TmoState.ProgressState.ReadyState))
        view.stateViews[0].updateViewState(TmoInternalViewState.DONE, false)
        view.stateViews[1].updateViewState(TmoInternalViewState.ACTIVE, false)

        val icons = view.stateViews.map { it.binding.orderStateImageView.drawable }
        assertTrue(icons.all { it is BitmapDrawable })
        // Samples each icon's pixel at (16, 16). Three distinct colours means the done, active and
        // untouched steps each drew a different icon.
        val drawn = icons.map { (it as BitmapDrawable).bitmap.getPixel(16, 16) }
        assertEquals(3, drawn.toSet().size)

        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(view)
        // Labels have no width before a layout pass, so the looper runs until every label is
        // measured.
        idleMainLooperUntil { view.stateViews.all { it.binding.orderStateLabel.width > 0 } }
        val steps = view.stateViews.map { it.binding }
        assertShownApart(*steps.flatMap { listOf<View>(it.orderStateImageView, it.orderStateLabel) }.toTypedArray())
        // Only visible connector lines are compared, since a step may hide one of its lines.
        steps.forEach { step ->
            assertShownApart(*listOf(step.endView, step.orderStateImageView, step.startView).filter { it.visibility == View.VISIBLE }.toTypedArray())
        }
        assertEquals(listOf("Order confirmed", "Picking your order", "Order ready"), steps.map { it.orderStateLabel.text.toString() })
    }
}

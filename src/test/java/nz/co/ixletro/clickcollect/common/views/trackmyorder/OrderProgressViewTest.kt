package nz.co.ixletro.clickcollect.common.views.trackmyorder

import android.graphics.drawable.BitmapDrawable
import androidx.appcompat.view.ContextThemeWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Jobs 34-37, the order screens' tracker: each step shows the icon of where the order is, the step reached its own. */
@RunWith(RobolectricTestRunner::class)
class OrderProgressViewTest {

    @Test
    fun eachStepShowsTheIconOfItsState() {
        val view = OrderProgressView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar))
        view.setStates(listOf(TmoState.ProgressState.ConfirmedState, TmoState.ProgressState.PickingState, TmoState.ProgressState.ReadyState))
        view.stateViews[0].updateViewState(TmoInternalViewState.DONE, false)
        view.stateViews[1].updateViewState(TmoInternalViewState.ACTIVE, false)

        val icons = view.stateViews.map { it.binding.orderStateImageView.drawable }
        assertTrue(icons.all { it is BitmapDrawable })
        val drawn = icons.map { (it as BitmapDrawable).bitmap.getPixel(16, 16) }
        assertEquals(3, drawn.toSet().size)
    }
}

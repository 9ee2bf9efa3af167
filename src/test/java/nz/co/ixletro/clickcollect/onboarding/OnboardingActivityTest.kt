/*
 * Builds the onboarding activity under the test application and clicks Skip, then Close, through
 * the Compose semantics tree. It then checks that the main activity was started and that
 * onboarding is finishing. Buttons are found by walking the views down to each Compose root and
 * flattening its semantics nodes. A node matches on its joined text plus a click action. After
 * each click the test idles the main looper until the next expected state appears, rather than
 * assuming the change is immediate.
 */
package nz.co.ixletro.clickcollect.onboarding

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.state.idleMainLooperUntil
import nz.co.ixletro.clickcollect.app.TestCountdownApplication
import nz.co.ixletro.clickcollect.main.mainscreen.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Onboarding: Skip goes to the last page, whose Close opens the main screen and ends onboarding. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestCountdownApplication::class, instrumentedPackages = [TestCountdownApplication.SANDBOX])
class OnboardingActivityTest {

    /**
     * Stops the global Koin context so the next test can start its own.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun skipThenCloseOpensTheMainScreen() {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()

        click(activity.window.decorView, "Skip")
        // Close is only looked for once its button exists, so the last page must have appeared
        // before the second click.
        idleMainLooperUntil { button(activity.window.decorView, "Close") != null }
        click(activity.window.decorView, "Close")
        idleMainLooperUntil { activity.isFinishing }

        // component!! fails the test if the started intent names no activity class.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    /**
     * Throws if no matching button exists or if its click action has no lambda.
     */
    private fun click(root: View, label: String) = button(root, label)!!.config[SemanticsActions.OnClick].action!!.invoke()

    /**
     * Returns the first node whose joined text equals label exactly and that has a click action,
     * or null when there is none.
     */
    private fun button(root: View, label: String): SemanticsNode? = nodes(root).firstOrNull {
        it.config.getOrNull(SemanticsProperties.Text)?.joinToString("") { t -> t.text } == label &&
            it.config.getOrNull(SemanticsActions.OnClick) != null
    }

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> flatten(view.semanticsOwner.rootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun flatten(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { flatten(it) }
}

package nz.co.ixletro.clickcollect.splash

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.state.idleMainLooperUntil
import nz.co.ixletro.clickcollect.app.TestCountdownApplication
import nz.co.ixletro.clickcollect.main.mainscreen.MainActivity
import nz.co.ixletro.clickcollect.onboarding.OnboardingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 1, and the README's start: the launcher opens as on a device (the application's own start first), the
 * splash routes a first launch to onboarding, and MainActivity then shows its screen. Run alone it prints what
 * each screen holds.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestCountdownApplication::class, instrumentedPackages = [TestCountdownApplication.SANDBOX])
class StartAppTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun theLauncherRoutesAFirstLaunchToOnboardingAndThenTheMainScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idleMainLooperUntil { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, next.component?.className)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleMainLooperUntil { texts(main.window.decorView).isNotEmpty() }
        println("MainActivity shows: " + texts(main.window.decorView))
    }

    /** The texts under [view]: plain text views and Compose content. */
    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> flatten(view.semanticsOwner.unmergedRootSemanticsNode)
            .mapNotNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text } }
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() && view.isShown }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun flatten(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { flatten(it) }
}

package nz.co.ixletro.clickcollect.splash

import app.bottomnav.NavItem
import app.specials2.SpecialsFragment
import app.state.texts
import app.state.idleMainLooperUntil
import nz.co.ixletro.clickcollect.app.TestCountdownApplication
import nz.co.ixletro.clickcollect.main.mainscreen.MainActivity
import nz.co.ixletro.clickcollect.onboarding.OnboardingActivity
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

/**
 * The README's start: the launcher opens as on a device (the application's own start first), the
 * splash routes a first launch to onboarding, and MainActivity then shows its screen: on a tall screen the Home tab
 * draws down to the weekly-mailer tile, and the Specials tab opens. Run alone it prints what each screen holds.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestCountdownApplication::class, instrumentedPackages = [TestCountdownApplication.SANDBOX], qualifiers = "w411dp-h2400dp")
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
        idleMainLooperUntil { "Weekly mailer" in texts(main.window.decorView) }
        println("MainActivity shows: " + texts(main.window.decorView))
        assertTrue("Weekly mailer" in texts(main.window.decorView))

        main.selectNavItem(NavItem.SpecialsItem.SPECIALS)
        idleMainLooperUntil { (main.binding.fragmentHost.currentFragment as? SpecialsFragment)?.view?.isShown == true }
        println("Specials shows: " + texts(main.window.decorView))
        assertTrue("View all specials" in texts(main.window.decorView))
    }
}

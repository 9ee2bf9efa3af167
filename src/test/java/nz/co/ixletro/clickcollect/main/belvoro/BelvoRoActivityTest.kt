package nz.co.ixletro.clickcollect.main.belvoro

import app.state.clickText
import app.state.idleMainLooperUntil
import app.state.signIn
import app.state.texts
import backend.BackendServer
import network.BaseUrls
import nz.co.ixletro.clickcollect.app.TestCountdownApplication
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 48, receipt preferences: the screen shows the e-receipt API's preference, and choosing paper saves it there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestCountdownApplication::class, instrumentedPackages = [TestCountdownApplication.SANDBOX])
class BelvoRoActivityTest {

    @Test
    fun choosingPaperSavesThePreference() {
        signIn()
        val activity = Robolectric.buildActivity(BelvoRoActivity::class.java).setup().get()
        idleMainLooperUntil { texts(activity.window.decorView).contains("Paper and digital") }

        clickText(activity.window.decorView, "Paper and digital")
        idleMainLooperUntil { backend.printReceipts }

        assertTrue(backend.printReceipts)
    }

    companion object {
        private val backend = BackendServer().apply {
            customer = BackendServer.Customer("S1", "Ana", "Lee", "9001")
        }

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BaseUrls.override = backend.start()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            stopKoin()
            backend.stop()
            BaseUrls.override = null
        }
    }
}

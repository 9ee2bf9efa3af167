package nz.co.ixletro.clickcollect.app

import com.google.firebase.FirebaseApp
import com.torberen.sdk.core.LocalzTestHelper

/**
 * The application as a device starts it. Robolectric runs none of the manifest's content providers, so this
 * does their step first: FirebaseInitProvider's default app (from res/values/google_services.xml) and the
 * vendor SDK's context provider. A test JVM has no default uncaught-exception handler, and Crashlytics, finding
 * none to pass on to, ends the JVM: this one prints, as a thread without a handler does (Firebase Sessions' service
 * client fails so on a background thread under Robolectric, whose bound service has no messenger).
 * What the start sets up stays in static state (the default FirebaseApp, the vendor SDK's context): tests that
 * start the app name [SANDBOX] in their @Config's instrumentedPackages, which gives them a sandbox (class loader)
 * of their own, apart from the tests that set these up themselves.
 */
class TestCountdownApplication : CountdownApplication() {
    override fun onCreate() {
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
        FirebaseApp.initializeApp(this)
        LocalzTestHelper.initializeApp(this)
        super.onCreate()
    }

    companion object {
        const val SANDBOX = "nz.co.ixletro.clickcollect.app"
    }
}

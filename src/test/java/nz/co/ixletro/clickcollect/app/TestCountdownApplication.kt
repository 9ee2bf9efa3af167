package nz.co.ixletro.clickcollect.app

import android.content.ComponentName
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import androidx.work.Configuration
import androidx.work.WorkManager
import com.google.firebase.FirebaseApp
import com.google.mlkit.common.MlKit
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.torberen.sdk.core.LocalzTestHelper
import org.robolectric.Shadows.shadowOf

/**
 * The application as a device starts it. Robolectric runs none of the manifest's content providers, so this
 * does their step first: FirebaseInitProvider's default app (from res/values/google_services.xml), ML Kit's
 * context (MlKitInitProvider), WorkManager (androidx.startup's provider) and the vendor SDK's context provider. Robolectric binds services with a null
 * binder, so the Firebase sessions service gets a messenger that takes its lifecycle messages. A test JVM has no
 * default uncaught-exception handler, and Crashlytics, finding none to pass on to, ends the JVM: this one prints,
 * as a thread without a handler does.
 * What the start sets up stays in static state (the default FirebaseApp, the vendor SDK's context): tests that
 * start the app name [SANDBOX] in their @Config's instrumentedPackages, which gives them a sandbox (class loader)
 * of their own, apart from the tests that set these up themselves.
 */
open class TestCountdownApplication : CountdownApplication() {
    override fun onCreate() {
        shadowOf(this).setComponentNameAndServiceForBindService(
            ComponentName(this, "com.google.firebase.sessions.SessionLifecycleService"),
            Messenger(Handler(Looper.getMainLooper()) { true }).binder
        )
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
        FirebaseApp.initializeApp(this)
        // Kept for the run (static), as FirebaseApp is: made once.
        if (runCatching { MlKitContext.getInstance() }.isFailure) MlKit.initialize(this)
        if (!WorkManager.isInitialized()) WorkManager.initialize(this, Configuration.Builder().build())
        LocalzTestHelper.initializeApp(this)
        super.onCreate()
    }

    companion object {
        const val SANDBOX = "nz.co.ixletro.clickcollect.app"
    }
}

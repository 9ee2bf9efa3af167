package nz.co.ixletro.clickcollect.app

import android.content.ComponentName
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.work.Configuration
import androidx.work.WorkManager
import com.google.firebase.FirebaseApp
import com.google.mlkit.common.MlKit
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.torberen.sdk.core.LocalzTestHelper
import kotlinx.coroutines.CoroutineDispatcher
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The application as a device starts it. Robolectric runs none of the manifest's content providers, so this
 * does their step first: FirebaseInitProvider's default app (from res/values/google_services.xml), ML Kit's
 * context (MlKitInitProvider), WorkManager (androidx.startup's provider) and the vendor SDK's context provider. Robolectric binds services with a null
 * binder, so the Firebase sessions service gets a messenger that takes its lifecycle messages. A test JVM has no
 * default uncaught-exception handler, and Crashlytics, finding none to pass on to, ends the JVM: this one prints,
 * as a thread without a handler does.
 * Compose's UI dispatcher is one per sandbox and outlives Robolectric's reset of the main looper: a dispatch that
 * the last test left posted is dropped with the looper's queue, its flags stay set, and nothing would dispatch
 * again; the start clears them and posts the dispatch anew.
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
        val uiDispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
        ReflectionHelpers.setField(uiDispatcher, "scheduledTrampolineDispatch", false)
        ReflectionHelpers.setField(uiDispatcher, "scheduledFrameDispatch", false)
        (uiDispatcher as CoroutineDispatcher).dispatch(EmptyCoroutineContext, Runnable {})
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

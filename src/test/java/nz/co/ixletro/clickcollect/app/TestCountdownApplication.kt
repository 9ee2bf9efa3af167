package nz.co.ixletro.clickcollect.app

import android.content.ComponentName
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import com.google.firebase.FirebaseApp
import com.google.mlkit.common.MlKit
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.torberen.sdk.core.LocalzTestHelper
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The application as a device starts it. Robolectric runs none of the manifest's content providers, so this
 * does their step first: FirebaseInitProvider's default app (from res/values/google_services.xml), ML Kit's
 * context (MlKitInitProvider) and the vendor SDK's context provider. Robolectric binds services with a null
 * binder, so the Firebase sessions service gets a messenger that takes its lifecycle messages. A test JVM has no
 * default uncaught-exception handler, and Crashlytics, finding none to pass on to, ends the JVM: this one prints,
 * as a thread without a handler does.
 * What the start sets up stays in static state (the default FirebaseApp, the vendor SDK's context): tests that
 * start the app name [SANDBOX] in their @Config's instrumentedPackages, which gives them a sandbox (class loader)
 * of their own, apart from the tests that set these up themselves.
 * Compose's main-thread dispatcher is static too: made once, it keeps the Choreographer of the test that made it
 * and the flags of the frame and the dispatch it had asked for. After each test Robolectric drops the looper's
 * messages and the Choreographer, so a dispatcher left waiting would wait for ever (no frame, no recomposition, no
 * LaunchedEffect in the next start): each start gives it this test's Choreographer and runs what it holds.
 */
class TestCountdownApplication : CountdownApplication() {
    override fun onCreate() {
        shadowOf(this).setComponentNameAndServiceForBindService(
            ComponentName(this, "com.google.firebase.sessions.SessionLifecycleService"),
            Messenger(Handler(Looper.getMainLooper()) { true }).binder
        )
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
        val compose = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        ReflectionHelpers.setField(compose, "choreographer", Choreographer.getInstance())
        ReflectionHelpers.setField(compose.frameClock, "choreographer", Choreographer.getInstance())
        ReflectionHelpers.setField(compose, "scheduledTrampolineDispatch", false)
        ReflectionHelpers.setField(compose, "scheduledFrameDispatch", false)
        compose.dispatch(EmptyCoroutineContext, Runnable {})
        FirebaseApp.initializeApp(this)
        // Kept for the run (static), as FirebaseApp is: made once.
        if (runCatching { MlKitContext.getInstance() }.isFailure) MlKit.initialize(this)
        LocalzTestHelper.initializeApp(this)
        super.onCreate()
    }

    companion object {
        const val SANDBOX = "nz.co.ixletro.clickcollect.app"
    }
}

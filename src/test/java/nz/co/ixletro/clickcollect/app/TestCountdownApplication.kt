package nz.co.ixletro.clickcollect.app

import android.content.ComponentName
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import com.google.firebase.FirebaseApp
import com.google.mlkit.common.MlKit
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.torberen.sdk.core.LocalzTestHelper
import org.robolectric.Shadows.shadowOf

/**
 * The application as a device starts it. Robolectric runs none of the manifest's content providers, so this
 * does their step first: FirebaseInitProvider's default app (from res/values/google_services.xml), ML Kit's
 * context (MlKitInitProvider) and the vendor SDK's context provider. Robolectric binds services with a null
 * binder, so the Firebase sessions service gets a messenger that takes its lifecycle messages (else the sessions
 * client's send fails on a background thread and Crashlytics' handler ends the test JVM).
 */
class TestCountdownApplication : CountdownApplication() {
    override fun onCreate() {
        shadowOf(this).setComponentNameAndServiceForBindService(
            ComponentName(this, "com.google.firebase.sessions.SessionLifecycleService"),
            Messenger(Handler(Looper.getMainLooper()) { true }).binder
        )
        FirebaseApp.initializeApp(this)
        // Kept for the run (static), as FirebaseApp is: made once.
        if (runCatching { MlKitContext.getInstance() }.isFailure) MlKit.initialize(this)
        LocalzTestHelper.initializeApp(this)
        super.onCreate()
    }
}

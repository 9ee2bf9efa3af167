package nz.co.ixletro.clickcollect.app

import android.os.Handler
import android.os.Looper
import android.os.Messenger
import com.google.firebase.FirebaseApp
import com.torberen.sdk.core.LocalzTestHelper
import org.robolectric.Shadows.shadowOf

/**
 * The application as a device starts it. Robolectric runs none of the manifest's content providers, so this
 * does their step first: FirebaseInitProvider's default app (from res/values/google_services.xml) and the
 * vendor SDK's context provider.
 */
class TestCountdownApplication : CountdownApplication() {
    override fun onCreate() {
        // Robolectric binds services to no binder: the Firebase sessions client gets a messenger that takes its messages.
        shadowOf(this).setComponentNameAndServiceForBindService(null, Messenger(Handler(Looper.getMainLooper())).binder)
        FirebaseApp.initializeApp(this)
        LocalzTestHelper.initializeApp(this)
        super.onCreate()
    }
}

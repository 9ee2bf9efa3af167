package nz.co.ixletro.clickcollect.app

import com.google.firebase.FirebaseApp
import com.google.mlkit.common.MlKit
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.torberen.sdk.core.LocalzTestHelper

/**
 * The application as a device starts it. Robolectric runs none of the manifest's content providers, so this
 * does their step first: FirebaseInitProvider's default app (from res/values/google_services.xml), ML Kit's
 * context (MlKitInitProvider) and the vendor SDK's context provider.
 */
class TestCountdownApplication : CountdownApplication() {
    override fun onCreate() {
        FirebaseApp.initializeApp(this)
        // Kept for the run (static), as FirebaseApp is: made once.
        if (runCatching { MlKitContext.getInstance() }.isFailure) MlKit.initialize(this)
        LocalzTestHelper.initializeApp(this)
        super.onCreate()
    }
}

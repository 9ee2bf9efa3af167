package nz.co.ixletro.clickcollect.app

import android.Manifest
import android.content.pm.PackageManager
import com.torberen.sdk.core.ContextProvider
import org.robolectric.Shadows.shadowOf

/**
 * The application started on a phone with location, whose user has let the app use it: there the vendor's proximity
 * SDK, and with it the click-and-collect SDK, can start. As the SDK's context provider does at each start, the SDK
 * gets this start's context (its settings stay, as a device keeps them).
 */
class LocationDeviceApplication : TestCountdownApplication() {
    override fun onCreate() {
        shadowOf(packageManager).setSystemFeature(PackageManager.FEATURE_LOCATION, true)
        shadowOf(this).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        ContextProvider.appContext = this
        super.onCreate()
    }
}

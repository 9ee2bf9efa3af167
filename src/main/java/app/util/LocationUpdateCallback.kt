package app.util

import android.location.Location
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import nz.co.ixletro.clickcollect.common.util.LocationProvider

/**
 * Responder to receive Google Play Service location updates.
 */

internal class LocationUpdateCallback(val provider: LocationProvider) : LocationCallback() {

    private var lastLocation: Location? = null

    /**
     * Called when the location has changed. The new location is kept and forwarded only when it
     * is considered better than the last one.
     *
     * @param result A location result with one or more geographic locations in chronological order.
     */
    override fun onLocationResult(result: LocationResult) {
        super.onLocationResult(result)

        // This local provider is the newest fix and shadows the constructor's LocationProvider,
        // which is used again below.
        val provider = result.lastLocation
        if (provider != null) {
            val lastLocation: Location? = lastLocation
            if (lastLocation != null) {
                // A fix with the same coordinates, or one that moved under 10 metres, is dropped
                // whatever its time or accuracy.
                if (provider.latitude == lastLocation.latitude && provider.longitude == lastLocation.longitude) return
                val distance = lastLocation.distanceTo(provider)
                if (distance < 10f) return // 10 metres
                val timeDelta:Long = provider.time - lastLocation.time
                // 5 minutes is 300000 ms, so a fix 6 minutes newer (360000 ms) is kept even when
                // it is less accurate.
                val isSignificantlyNewer = timeDelta > 5 * 60 * 1000
                val isSignificantlyOlder = timeDelta < -5 * 60 * 1000 // 5 min
                val isNewer = timeDelta > 0
                // The difference is truncated toward zero, so a gap under 1 metre counts as equal
                // accuracy.
                val accuracyDelta: Int = (provider.accuracy - lastLocation.accuracy).toInt()
                val isLessAccurate:Boolean = accuracyDelta > 0
                val isMoreAccurate : Boolean = accuracyDelta < 0
                val isSignificantlyLessAccurate = accuracyDelta > 200
                val isFromSameProvider = provider.provider == lastLocation.provider

                if (isSignificantlyNewer) {
                    // skip
                }
                else if (isSignificantlyOlder) {
                    return
                }
                else {

                    // Within 5 minutes, a fix is kept if it is more accurate, if it is newer and
                    // no less accurate, or if it is newer, from the same provider and at most 200
                    // less accurate.
                    if (isMoreAccurate) { }
                    else if (isNewer && !isLessAccurate) { }
                    else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) { }
                    else
                        return
                }
            }
            this.lastLocation = provider
            this.provider.location.postValue(provider)
        }
    }
}

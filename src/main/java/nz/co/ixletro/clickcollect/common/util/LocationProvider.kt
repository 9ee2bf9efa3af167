/*
 * Tracks the device location with the fused location client and exposes it as LiveData. Updates
 * are requested only while fine location permission is granted. Listening starts on construction
 * and again on each ON_START event, and it stops on ON_STOP. The isListening flag is checked under
 * the instance lock, so updates are requested once and removed once per start/stop cycle. The
 * LocationUpdateCallback receives this provider, and hasFineAccuracyProvider and isLocationEnabled
 * let callers check the device settings.
 */
package nz.co.ixletro.clickcollect.common.util

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import logging.Logger2
import app.util.LocationUpdateCallback

/*
    Responsible for obtaining the user's location, listening for updates while fine location permission is granted
 */

class LocationProvider(context: Application) : LifecycleObserver
{
    private val appContext: Context = context
    val context: Context get() = appContext
    private val mutableLocation = MutableLiveData<Location>()

    // Exposed with its mutable type, so code that holds the provider, such as the callback, can
    // set the value.
    val location = mutableLocation

    private val fusedClient : FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(appContext)

    // High-accuracy updates about every 20 seconds: 20 * 1000 = 20000 ms.
    private val locationRequest = LocationRequest()
        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        .setInterval((20 * 1000).toLong())

    // True while updates are registered with the fused client. Only the two methods below change
    // it, and they do so under the lock.
    var isListening = false
    private val locationCallback = LocationUpdateCallback(this)

    // Starts listening at once if permission is already granted. If it isn't, the next ON_START
    // tries again.
    init {
        ensureListeningForLocation()
    }

    // Returns true as soon as any enabled provider reports fine accuracy. Any exception from the
    // location manager is logged and the result is false.
    fun hasFineAccuracyProvider() : Boolean {
        val locationManager = appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        try {
            for(provider in locationManager.allProviders) {
                if(locationManager.isProviderEnabled(provider)) {
                    val data = locationManager.getProvider(provider)
                    if(data != null) {
                        if(data.accuracy == Criteria.ACCURACY_FINE) {
                            return true
                        }
                    }
                }
            }
        } catch(ex: Exception) {
            Logger2.error(ex)
        }
        return false
    }

    // True when the device's location services are switched on.
    fun isLocationEnabled(): Boolean =
        LocationManagerCompat.isLocationEnabled(appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public fun ensureListeningForLocation() {
        // The cheap check outside the lock skips work when already listening or when permission is
        // missing. The second check inside the lock stops two concurrent callers from both
        // requesting updates.
        if(!isListening && ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            synchronized(this) {
                if(!isListening) {
                    isListening = true
                    // Callbacks are delivered on the main looper, whichever thread made the
                    // request.
                    fusedClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public fun queueLocationListeningPause() {
        synchronized(this) {
            if(isListening) {
                isListening = false
                // The same callback instance must be passed here, or the updates requested above
                // would not be removed.
                fusedClient.removeLocationUpdates(locationCallback)
            }
        }
    }
}

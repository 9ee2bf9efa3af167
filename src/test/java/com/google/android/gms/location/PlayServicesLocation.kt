// Stand-in for Google Play services' location service: the part of the fused location client
// (play-services-location's FusedLocationProviderClient, whose calls go to Play services on a device) that the
// device runs, and no device runs here. Installed for every test and run (robolectric.properties): the client's
// calls are answered from the device's own location, the platform LocationManager, whose fix a test sets with
// Robolectric's ShadowLocationManager.simulateLocation and a run with -Dlocation.fix=latitude,longitude.
package com.google.android.gms.location

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(className = "com.google.android.gms.internal.location.zzbp", isInAndroidSdk = false)
class PlayServicesLocation {

    private val listeners = mutableMapOf<LocationCallback, LocationListener>()

    private val device: LocationManager
        get() = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)!!

    @Implementation
    fun __constructor__(context: Context) = Unit

    @Implementation
    fun getLastLocation(): Task<Location?> = Tasks.forResult(lastFix())

    /** Updates come as the device's fixes do; the last known fix first, as the fused provider gives it at once. */
    @Implementation
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?): Task<Void?> {
        val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
        listeners[callback] = listener
        val on = looper ?: Looper.getMainLooper()
        device.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.intervalMillis, 0f, listener, on)
        lastFix()?.let { fix -> Handler(on).post { listener.onLocationChanged(fix) } }
        return Tasks.forResult(null)
    }

    @Implementation
    fun removeLocationUpdates(callback: LocationCallback): Task<Void?> {
        listeners.remove(callback)?.let { device.removeUpdates(it) }
        return Tasks.forResult(null)
    }

    private fun lastFix(): Location? {
        System.getProperty("location.fix")?.split(",")?.takeIf { device.getLastKnownLocation(LocationManager.GPS_PROVIDER) == null }?.let {
            shadowOf(device).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = it[0].trim().toDouble()
                longitude = it[1].trim().toDouble()
                time = System.currentTimeMillis()
            })
        }
        return device.getLastKnownLocation(LocationManager.GPS_PROVIDER)
    }
}

// Stand-in for Akamai Bot Manager's sensor engine (its SDK is not served): initialize starts a sensor session for
// the application; the session's sensor data (sent as the X-acf-sensor-data header) describes what the session saw:
// the app, the device's SDK level, how long the session has run and how many times data was read. Empty until started.
package monitor

import android.app.Application
import android.os.Build
import android.os.SystemClock

object SensorDataProvider {

    class Session internal constructor(internal val packageName: String?, private val startedAt: Long) {
        private var reads = 0

        @Synchronized
        fun getSensorData(): String {
            packageName ?: return ""
            reads++
            return listOf(packageName, Build.VERSION.SDK_INT, SystemClock.elapsedRealtime() - startedAt, reads)
                .joinToString(";")
        }
    }

    @JvmStatic
    var session = Session(null, 0L)
        private set

    /** Starts the sensor for the application, once; later calls keep the running session. */
    @JvmStatic
    @Synchronized
    fun initialize(application: Application) {
        if (session.packageName == null) session = Session(application.packageName, SystemClock.elapsedRealtime())
    }
}

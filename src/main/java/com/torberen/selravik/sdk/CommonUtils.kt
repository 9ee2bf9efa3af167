/*
 * Provides two checks: whether Google Play services is installed and usable on the device, and
 * whether an activity report record is one of the enter events. The availability check logs a
 * warning and returns false instead of throwing when the package is missing or unusable.
 */
package com.torberen.selravik.sdk

import android.content.pm.PackageManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.torberen.sdk.core.ContextProvider
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.selravik.sdk.api.request.v1.ActivityReportRequest

internal object CommonUtils {

    fun isGooglePlayServicesAvailable(): Boolean {
        try {
            val applicationContext = ContextProvider.applicationContext
            // getPackageInfo throws NameNotFoundException when the package is not installed, which
            // the catch below turns into false; the elvis branch covers a null return.
            applicationContext.packageManager.getPackageInfo(GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE, 0)
                    ?: return false

            val googleApiAvailability = GoogleApiAvailability.getInstance()
            val isAvailable = googleApiAvailability.isGooglePlayServicesAvailable(applicationContext)

            // Any status other than SUCCESS, such as one requiring an update, gives false after
            // logging the readable text from getErrorString.
            return if (isAvailable == ConnectionResult.SUCCESS) {
                true
            } else {
                val errorText = googleApiAvailability.getErrorString(isAvailable)
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(LogzLevel.WARN, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                            "Google Play services is unavailable: $errorText")
                }
                false
            }
        } catch (e: PackageManager.NameNotFoundException) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.WARN, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                        "Google Play services is unavailable: ${e.message}")
            }
            return false
        }
    }

    /**
     * Check if the message is an enter event
     *
     * @param recordData ReportRecordData
     * @return true iv is a valid enter event
     */
    fun isEnterEvent(recordData: ActivityReportRequest.RecordData?): Boolean {
        // False for a null record or a null event. Only the selravik, beacon and geofence enter types
        // count.
        return recordData?.event != null
                &&
                (ActivityReportRequest.ActivityType.SELRAVIK_ENTER.shortName == recordData.event
                        || ActivityReportRequest.ActivityType.BEACON_ENTER.shortName == recordData.event
                        || ActivityReportRequest.ActivityType.GEOFENCE_ENTER.shortName == recordData.event)
    }
}

/*
 * Publishes spot and site events to the host app as broadcasts limited to its own package, and
 * delivers activity report records to the Selravik API. Models are copied field by field before
 * they are broadcast, so receivers get separate objects. Records that cannot be delivered are kept
 * as one JSON list in preferences. When the device is online, reportActivity sends the cached
 * records together with the new ones and clears the cache on success. When it is offline, the new
 * records are appended to the cache instead.
 */
package com.torberen.selravik.sdk

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.torberen.sdk.core.ContextProvider
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.asLog
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.selravik.sdk.api.request.v1.ActivityReportRequest
import com.torberen.selravik.sdk.api.utils.ObscuredSharedPreferences
import com.torberen.selravik.sdk.jobs.ReportActivityWorker
import com.torberen.selravik.sdk.models.Beacon
import com.torberen.selravik.sdk.models.Geofence
import com.torberen.selravik.sdk.models.Site
import com.torberen.selravik.sdk.models.Spot
import java.io.IOException
import java.io.Serializable

/**
 * Helper class to handle all reporting of events / activity.
 */
internal class SpotEventReporter(context: Context = ContextProvider.applicationContext) {

    companion object {
        private const val ACTIVITY_REPORT_RECORDS_CACHED = "ACTIVITY_REPORT_RECORDS_CACHED"
        val ACTIVITY_REPORT_RECORDS_TYPE =
            object : TypeToken<List<ActivityReportRequest.RecordData>>() {}.type
        val GSON_WITH_EXPOSE: Gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
    }

    /**
     * Backed by a private preferences file named after this class's fully qualified name and
     * wrapped in ObscuredSharedPreferences. The cache key is the only entry this class uses.
     */
    private val sharedPreferences: SharedPreferences = ObscuredSharedPreferences(
        context.getSharedPreferences(SpotEventReporter::class.java.name, Context.MODE_PRIVATE))

    private val packageName = context.packageName

    /**
     * A read-modify-write append: it loads the cached list, adds the new records after the
     * existing ones and saves the whole list back. A null request or an empty records list leaves
     * the cache untouched.
     */
    private fun addActivityReportRecordsToCache(activityReportRequest: ActivityReportRequest?) {
        val newRecords = activityReportRequest?.records
        if (!newRecords.isNullOrEmpty()) {
            val cachedRecords = getActivityReportRecordsFromCache()
            cachedRecords.addAll(newRecords)
            saveActivityReportRecordsToCache(cachedRecords)
        }
    }

    /**
     * Always returns a new mutable list. Stored JSON that is missing, parses to null or empty, or
     * is malformed (which is logged) all give an empty list, so callers never get null.
     */
    private fun getActivityReportRecordsFromCache(): MutableList<ActivityReportRequest.RecordData> {
        val cachedRecords = mutableListOf<ActivityReportRequest.RecordData>()
        val json = sharedPreferences.getString(ACTIVITY_REPORT_RECORDS_CACHED, null)
        if (json != null) {
            try {
                val parsedRecords = GSON_WITH_EXPOSE.fromJson<List<ActivityReportRequest.RecordData>>(json, ACTIVITY_REPORT_RECORDS_TYPE)
                if (!parsedRecords.isNullOrEmpty()) {
                    cachedRecords.addAll(parsedRecords)
                }
            } catch (e: JsonSyntaxException) {
                if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.ERROR, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), e.asLog())
            }
        }
        return cachedRecords
    }

    /**
     * Replaces the cached JSON. A null or empty list stores null for the key, and this is how the
     * cache is cleared after a successful send. If serialization throws, json stays null and that
     * null is written.
     */
    private fun saveActivityReportRecordsToCache(records: List<ActivityReportRequest.RecordData>?) {
        var json: String? = null
        if (!records.isNullOrEmpty()) {
            try {
                json = GSON_WITH_EXPOSE.toJson(records, ACTIVITY_REPORT_RECORDS_TYPE)
            } catch (e: Exception) {
                if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.ERROR, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), e.asLog())
            }
        }
        sharedPreferences.edit().putString(ACTIVITY_REPORT_RECORDS_CACHED, json).apply()
    }

    /**
     * The intent is limited to this app's package. The extra is added only when both its name and
     * value are non-null, so a null spot produces a broadcast with no extra.
     */
    private fun sendBroadcast(broadcastAction: String, extraName: String?, extraValue: Serializable?) {
        val context = ContextProvider.applicationContext
        // The action is the app package name followed by the suffix, e.g. "com.example.app" +
        // ".SELRAVIK_ON_INTEGRATION_RESPONDED".
        val action = packageName.plus(broadcastAction)
        if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "sendBroadcast action=$action")
        val intent = Intent(action).apply {
            val contextPackageName = context.packageName
            setPackage(contextPackageName)
            if (extraName != null && extraValue != null) {
                putExtra(extraName, extraValue)
            }
        }
        context.sendBroadcast(intent)
    }

    /**
     * Only name, siteId and tz are copied; every other Site field keeps the value a new Site
     * starts with.
     */
    internal fun broadcastSiteEvent(site: Site, broadcastAction: String) {
        if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "broadcastSiteEvent broadcastAction=$broadcastAction site=$site")
        // Broadcast a copy of the site model rather than the original
        val siteCopy = Site().apply {
            name = site.name
            siteId = site.siteId
            tz = site.tz
        }
        sendBroadcast(broadcastAction, Selravik.EXTRA_SITE, siteCopy)
    }

    /**
     * Does nothing for a null request or one with no records. Cached records are inserted into the
     * caller's records list in place, so that list must be mutable.
     */
    fun reportActivity(activityReportRequest: ActivityReportRequest?) {
        if (activityReportRequest != null && activityReportRequest.records.size > 0) {
            if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "reportActivity")
            val isNetworkConnected = Selravik.isNetworkConnected()

            if (isNetworkConnected) {
                val cachedActivityReportRecords = getActivityReportRecordsFromCache()
                // Inserting at index 0 in reverse order keeps the cached records, in their stored
                // order, ahead of the new ones. For example, cache [A, B] and request [C]:
                // inserting B gives [B, C], then inserting A gives [A, B, C].
                for (cachedActivityReportRecord in cachedActivityReportRecords.reversed()) {
                    activityReportRequest.records.add(
                        0,
                        cachedActivityReportRecord
                    )
                }

                if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Reporting events: ${activityReportRequest.records.size}")
                // Once we've retrieved and prepended any cached events, fire all events to the
                // server; if that fails with an IOException, store them for later resubmission
                val selravikApi = Selravik.getSelravikApi()
                val getResult = selravikApi.saveActivityReport(activityReportRequest)
                if (getResult.isSuccess) {
                    Selravik.checkProjectDataModifiedDate(selravikApi.projectDataModifiedDate)
                    if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "reportActivity onSuccess, extResp: ${getResult.result}")
                    val extResp = getResult.result?.getExtResp()
                    if (!extResp.isNullOrEmpty()) {
                        // Dispatch the external result if it exists
                        sendBroadcast(
                            ".SELRAVIK_ON_INTEGRATION_RESPONDED",
                            Selravik.EXTRA_INTEGRATION,
                            extResp
                        )
                    }
                    // The cache can be cleared here because every cached record was included in
                    // the request that just succeeded.
                    saveActivityReportRecordsToCache(null)
                } else {
                    if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.ERROR, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "reportActivity onError: $getResult")
                    // Only an IOException cause leads to re-caching. Any other failure leaves the
                    // stored cache as it was: the old cached records remain, but the new records
                    // from this request are not kept.
                    if (getResult.cause is IOException) {
                        // The request already holds the cached records, so replace the cache with it
                        saveActivityReportRecordsToCache(activityReportRequest.records)
                    }
                }
            } else {
                if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Caching events: ${activityReportRequest.records.size}")
                // If there is no internet connectivity, just cache the activity report records so they can
                // be sent at a later date
                addActivityReportRecordsToCache(activityReportRequest)
            }
        }
    }

    internal fun reportSpotEvent(
        spot: Spot?,
        activityReportRequest: ActivityReportRequest?,
        broadcastAction: String
    ) {
        if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "reportSpotEvent")
        // The broadcast is sent first, whether or not there are records. A null spot still sends
        // the action, just without the EXTRA_SELRAVIK extra.
        sendBroadcast(
            broadcastAction,
            spot
        )
        // Only a request with at least one record is handed to ReportActivityWorker.
        if (activityReportRequest?.records != null && !activityReportRequest.records.isEmpty()) {
            ReportActivityWorker.executeReportActivity(activityReportRequest)
        }
    }

    /**
     * Builds a detached Spot for receivers. Attributes go into a new HashMap, and the geofence and
     * beacon are rebuilt from their listed fields. A null spot gives a null copy.
     */
    internal fun sendBroadcast(
        broadcastAction: String,
        spot: Spot?
    ) {
        // Broadcast a copy of the spot model rather than the original
        val spotCopy = spot?.let {
            Spot().apply {
                spotId = it.spotId
                siteId = it.siteId
                name = it.name
                description = it.description
                tags = it.tags
                it.attributes?.let {
                    attributes = HashMap(it)
                }
                // enteredGeofence is first set to the original reference, then replaced by a fresh
                // Geofence when it is non-null. The net result is either a copy or null.
                enteredGeofence = it.enteredGeofence
                it.enteredGeofence?.let {
                    enteredGeofence = Geofence().apply {
                        geofenceId = it.geofenceId
                        longitude = it.longitude
                        latitude = it.latitude
                        radius = it.radius
                    }
                }
                // There is no else branch, so a spot without a beacon leaves enteredBeacon at
                // whatever a new Spot starts with.
                it.enteredBeacon?.let {
                    enteredBeacon = Beacon().apply {
                        beaconId = it.beaconId
                        deviceId = it.deviceId
                        uuid = it.uuid
                        major = it.major
                        minor = it.minor
                        distance = it.distance
                        rssi = it.rssi
                        txPower = it.txPower
                    }
                }
            }
        }

        sendBroadcast(broadcastAction, Selravik.EXTRA_SELRAVIK, spotCopy)
    }

}

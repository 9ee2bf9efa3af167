/*
 * Turns beacon and geofence enter and exit signals for a spot into spot ENTER and EXIT
 * transitions, activity report records and site membership changes. Each entry point (enterBeacon,
 * exitBeacons, enterGeofence, exitGeofence) loads the Spot from DBManager, builds trigger records
 * and updates the per-spot active trigger sets in SelravikEventsSharedPreferences. It then hands
 * off to an all-trigger, any-trigger or distance check, each of which ends in enterExitSpot or a
 * plain activity report. Within and ranging spots compare stored beacon distances with enter and
 * exit radii, and their exits go through a persisted delay queue that exitRangingSpots drains once
 * entries are due. Site state follows spot state: trigger entries call enterSite, and a completed
 * spot exit calls exitSite, which can fetch site spots over the API and switch the background scan
 * mode.
 */
package com.torberen.selravik.sdk

import android.content.Context

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.torberen.proximity.ble.BleData
import com.torberen.proximity.ble.utils.BleUtils
import com.torberen.sdk.core.ContextProvider
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.asLog
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.selravik.sdk.api.request.v1.ActivityReportRequest
import com.torberen.selravik.sdk.api.request.v1.ActivityReportRequest.ActivityType
import com.torberen.selravik.sdk.api.request.v1.ActivityReportRequest.RecordData
import com.torberen.selravik.sdk.api.request.v1.SiteAndSpotsRequest
import com.torberen.selravik.sdk.api.request.v1.SiteSpotsRequest
import com.torberen.selravik.sdk.db.DBManager
import com.torberen.selravik.sdk.jobs.ExitRangingSpotsWorker
import com.torberen.selravik.sdk.models.Beacon
import com.torberen.selravik.sdk.models.Spot

import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * Open so a subclass can override tag. Each instance keeps its own RangingSpotsToExit cache, while
 * the locks in the companion object are shared by all instances.
 */
open class SpotEventReceiver(context: Context) {

    /**
     * Transition passed to enterExitSpot. ENTER acts only when rememberActiveSpot returns true,
     * and EXIT acts only when forgetActiveSpot returns true.
     */
    enum class EventType {
        ENTER,
        EXIT
    }

    companion object {
        /**
         * Held around the blocking site fetches so two threads don't call the site API at once.
         * Because it lives in the companion object, it serializes these calls across every
         * receiver instance.
         */
        private val getSiteSelravikLock: Lock = ReentrantLock()
        private val rangingSpotsToExitLock: Lock = ReentrantLock()
    }

    /**
     * Serializes and parses the ranging exit queue in RangingSpotsToExit.
     */
    val gson: Gson

    open val tag: String = "SpotEventReceiver"

    /**
     * Key looked up in a site's attributes. When it is present, its value names the scan mode to
     * force while the app is in background inside that site.
     */
    private val SITE_BACKGROUND_SCAN_ATTRIBUTE = "forceBackgroundScanMode"

    private val packageName: String = getPackageName(context)

    /**
     * Shared store of active spots, sites and per-spot beacon and geofence triggers. Every enter
     * and exit decision in this class reads and writes it.
     */
    internal var selravikEventsSharedPreferences:SelravikEventsSharedPreferences

    init{
        gson = Gson()
        selravikEventsSharedPreferences = SelravikStorage.selravikEventsSharedPreferences
    }

    /**
     * Queue entry for a distance spot whose beacons dropped out of the exit radius; it carries the
     * report records to send when the exit finally runs. scheduledTimeMillis is fixed at creation.
     * With a 30 s delay it is now plus 29,900 ms, so a worker scheduled for exactly the delay
     * finds the entry strictly past due in getReadyToExit.
     */
    inner class RangingSpotToExit(val spot: Spot, val reportRecords: ActivityReportRequest?) {
        val scheduledTimeMillis = System.currentTimeMillis() + beaconExitDelayMillis - 100
    }

    /**
     * Persisted list of pending ranging exits. It is loaded from SelravikEventsSharedPreferences
     * on first use and then kept in memory, and every change writes the whole list back as JSON.
     * Methods synchronize on this object, and callers in this class also hold
     * rangingSpotsToExitLock.
     */
    inner class RangingSpotsToExit() {
        private var spots: ArrayList<RangingSpotToExit>? = null
        /**
         * Gson needs the full generic type to rebuild a list of RangingSpotToExit rather than a
         * list of maps.
         */
        private val TOKEN_TYPE = object : TypeToken<ArrayList<RangingSpotToExit>>() {}.type

        /**
         * read() runs first so the entry is added to the loaded list, not to a null one.
         * Duplicates are not checked here, so callers test contains first.
         */
        @Synchronized internal fun add(spot: RangingSpotToExit) {
            read()
            spots?.add(spot)
            write()
        }

        /**
         * Matches on spotId only, so at most one pending exit per spot is expected.
         */
        @Synchronized internal fun contains(spotId: String): Boolean {
            read()
            (spots ?: arrayListOf()).forEach {
                if (it.spot.spotId == spotId) {
                    return true
                }
            }
            return false
        }

        /**
         * Removes and returns every entry whose deadline is strictly before now, leaving later
         * ones queued. With entries due at 1,000 and 5,000 and now at 3,000, only the first is
         * returned, and the list is written back holding the second. Nothing is written when no
         * entry is due.
         */
        @Synchronized internal fun getReadyToExit(): Collection<RangingSpotToExit> {
            read()
            val now = System.currentTimeMillis()
            val result = mutableListOf<RangingSpotToExit>()


            val iterator = spots?.iterator()

            iterator?.let {
                while (it.hasNext()) {
                    val nextSpot = it.next()
                    if (nextSpot.scheduledTimeMillis < now) {
                        result.add(nextSpot)
                        it.remove()
                    }
                }
            }

            if (!result.isEmpty()) {
                write()
            }
            return result
        }

        /**
         * Triggers the first load, so a fresh instance reports the stored entries rather than an
         * empty list.
         */
        @Synchronized internal fun isEmpty(): Boolean {
            read()
            return spots?.isEmpty() ?: true
        }

        /**
         * Loads only while spots is null; after that the in-memory list is what every method uses,
         * and the stored string is not re-read. A missing value or unparsable JSON leaves an empty
         * list, and the next write replaces the stored string.
         */
        @Synchronized internal fun read() {
            if (spots == null) {
                val serialized = selravikEventsSharedPreferences.getRangingSpotsToExit()
                if (serialized != null) {
                    try {
                        spots = gson.fromJson(serialized, TOKEN_TYPE)
                    } catch (e: JsonSyntaxException) {
                        if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.ERROR, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), e.asLog())
                    }
                }
                if (spots == null) {
                    spots = arrayListOf()
                }
            }
        }

        /**
         * Removes only the first entry for spotId and writes back only when one was found.
         */
        @Synchronized internal fun remove(spotId: String) {
            read()

            val iterator = spots?.iterator()

            iterator?.let {
                while (it.hasNext()) {
                    if (it.next().spot.spotId == spotId) {
                        it.remove()
                        write()
                        return
                    }
                }
            }
        }

        @Synchronized internal fun size(): Int {
            read()
            return spots?.size ?: 0
        }

        /**
         * Always stores a list, empty if nothing was loaded, so the stored value is valid JSON
         * after any write.
         */
        @Synchronized internal fun write() {
            if (spots == null) {
                spots = arrayListOf()
            }
            val updatedRangingSpotsToExit = gson.toJson(spots, TOKEN_TYPE)
            selravikEventsSharedPreferences.setRangingSpotsToExit(updatedRangingSpotsToExit)
        }
    }

    private val rangingSpotsToExit = RangingSpotsToExit()

    /**
     * Decides for a spot that needs both a beacon and a geofence. Having no active geofence asks
     * for EXIT; when the spot wasn't active, enterExitSpot turns that into a records-only report.
     * A spot that is not yet in, with both kinds active, enters. Any other state, such as already
     * in with both kinds active, only reports the trigger records.
     */
    private fun checkAllTriggerSpot(spot: Spot, reportRecords: ActivityReportRequest) {
        if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "checkAllTriggerSpot")

        val activeGeofencesForSpot = selravikEventsSharedPreferences.getActiveGeofencesForSpot(spot.spotId)
        val activeBeaconsForSpot = selravikEventsSharedPreferences.getActiveBeaconsForSpot(spot.spotId)
        val isAlreadyInSpot = selravikEventsSharedPreferences.isAlreadyInSpot(spot.spotId)

        // Checked first, so an active spot that loses all its beacons exits even while a geofence
        // is still active.
        if (isAlreadyInSpot && (activeBeaconsForSpot == null || activeBeaconsForSpot.isEmpty())) {
            enterExitSpot(spot, null, null, reportRecords, EventType.EXIT)
            return
        }

        if (activeGeofencesForSpot == null || activeGeofencesForSpot.isEmpty()) {
            enterExitSpot(spot, null, null, reportRecords, EventType.EXIT)
        } else if (!isAlreadyInSpot
                && activeBeaconsForSpot != null && !activeBeaconsForSpot.isEmpty()
                && activeGeofencesForSpot != null && !activeGeofencesForSpot.isEmpty()) {
            enterExitSpot(spot, null, null, reportRecords, EventType.ENTER)
        } else {
            if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "No changes to Spot state")
            Selravik.reportActivity(reportRecords)
        }
    }

    /**
     * Decides for a spot where either a beacon or a geofence is enough. Exit needs the spot active
     * with no beacon and no geofence left. With no geofence active, either an active spot still
     * holding a beacon or an inactive spot with no beacon only reports the records. Every other
     * state, including any active geofence, asks for ENTER, which enterExitSpot ignores unless
     * rememberActiveSpot returns true.
     */
    private fun checkAnyTriggerSpot(spot: Spot,
                                    geofenceId: String?, beaconId: String?,
                                    reportRecords: ActivityReportRequest) {
        if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "checkAnyTriggerSpot")

        val activeGeofencesForSpot = selravikEventsSharedPreferences.getActiveGeofencesForSpot(spot.spotId)
        val activeBeaconsForSpot = selravikEventsSharedPreferences.getActiveBeaconsForSpot(spot.spotId)
        val isAlreadyInSpot = selravikEventsSharedPreferences.isAlreadyInSpot(spot.spotId)

        if (isAlreadyInSpot && (activeBeaconsForSpot == null || activeBeaconsForSpot.isEmpty())
                && (activeGeofencesForSpot == null || activeGeofencesForSpot.isEmpty())) {
            enterExitSpot(spot, geofenceId, beaconId, reportRecords, EventType.EXIT)
        } else if ((isAlreadyInSpot || activeBeaconsForSpot == null || activeBeaconsForSpot.isEmpty())
                && (activeGeofencesForSpot == null || activeGeofencesForSpot.isEmpty())) {
            if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "No changes to Spot state")
            Selravik.reportActivity(reportRecords)
        } else {
            enterExitSpot(spot, geofenceId, beaconId, reportRecords, EventType.ENTER)
        }
    }

    /**
     * Shared distance check for within and ranging spots. It returns true when it entered the spot
     * or queued an exit, and false when the spot is null, a threshold is not positive or nothing
     * changed. For an active spot, too few beacons inside exitRadius queue a delayed exit instead
     * of leaving at once. For an inactive spot, enough beacons inside enterRadius enter it.
     */
    private fun checkDistanceSpot(spot: Spot?,
                                  enterRadius: Int, exitRadius: Int,
                                  enterBeacons: Int, exitBeacons: Int,
                                  reportRecords: ActivityReportRequest?): Boolean {
        if (spot == null || enterRadius <= 0 || exitRadius <= 0 ||
                enterBeacons <= 0 || exitBeacons <= 0) {
            return false
        }

        if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "checkDistanceSpot " + spot.spotId)

        var result = false

        var closestBeacon: Beacon? = null
        val beacons: MutableList<Beacon> = mutableListOf()
        val spotBeacons = DBManager.getSpotBeacons(spot.spotId)
        if (spotBeacons != null) {
            for (beacon in spotBeacons) {
                // updateBeaconDistance stores 0 only when it got no scan data, so beacons that
                // were exited drop out of both the count and the closest-beacon search.
                if (beacon.distance == 0) continue
                beacons.add(beacon)
                // Keeps the smallest non-zero distance; on a tie, the beacon found first stays.
                if (closestBeacon == null || closestBeacon.distance > beacon.distance) {
                    closestBeacon = beacon
                }
            }
        }

        if (selravikEventsSharedPreferences.isAlreadyInSpot(spot.spotId)) {
            val beaconsWithinExitRadius = getBeaconsWithinRadius(beacons, exitRadius)
            // Enough beacons inside the exit radius keeps the spot entered and cancels any pending
            // exit. With exitBeacons 2, an exitRadius of 300 and distances 120 and 450, only one
            // beacon qualifies, so the else branch queues an exit.
            if (beacons.size >= exitBeacons && beaconsWithinExitRadius.size >= exitBeacons) {
                try {
                    rangingSpotsToExitLock.lock()
                    if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "before rangingSpotsToExit.size: " + rangingSpotsToExit.size())
                    // contains and remove run under the shared lock so exitRangingSpots can't run
                    // this spot's exit between them.
                    if (rangingSpotsToExit.contains(spot.spotId)) {
                        rangingSpotsToExit.remove(spot.spotId)
                        if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Removed spot " + spot.spotId + " from rangingSpotsToExit")
                    }
                    if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "after rangingSpotsToExit.size: " + rangingSpotsToExit.size())
                } finally {
                    rangingSpotsToExitLock.unlock()
                }

                // Broadcast only when some beacon has a non-zero distance; listeners get the spot
                // with its closest beacon.
                closestBeacon?.let {
                    spot.enteredBeacon = it
                    Selravik.spotEventReporter.sendBroadcast(".SPOT_BEACON_DISTANCE_UPDATED", spot)
                }
                // Adds the beacons inside the exit radius to the active set; beacons now outside
                // it are not forgotten here.
                for (beacon in beaconsWithinExitRadius) {
                    selravikEventsSharedPreferences.rememberActiveBeaconForSpot(spot.spotId, beacon.beaconId)
                }
            } else {
                try {
                    rangingSpotsToExitLock.lock()
                    // An already queued spot is not re-added, so repeated weak readings keep the
                    // first deadline instead of pushing it back.
                    if (!rangingSpotsToExit.contains(spot.spotId)) {
                        if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Adding spot " + spot.spotId + " to rangingSpotsToExit")
                        val rangingSpotToExit = RangingSpotToExit(spot, reportRecords)
                        rangingSpotsToExit.add(rangingSpotToExit)
                        if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "rangingSpotsToExit.size: " + rangingSpotsToExit.size())
                        // A worker is scheduled for each newly queued spot, and the entry is due
                        // 100 ms before this delay elapses.
                        ExitRangingSpotsWorker.schedule(beaconExitDelayMillis)
                    }
                } finally {
                    rangingSpotsToExitLock.unlock()
                }
                result = true
            }
        } else if (shouldPresentSpot(spot)) {
            val beaconsWithinEnterRadius = getBeaconsWithinRadius(beacons, enterRadius)
            if (beacons.size >= enterBeacons && beaconsWithinEnterRadius.size >= enterBeacons) {
                // Set before enterExitSpot so the broadcast carries the closest beacon. No
                // beaconId is passed, so enterExitSpot won't overwrite it.
                spot.enteredBeacon = closestBeacon
                enterExitSpot(spot, null, null, reportRecords, EventType.ENTER)
                for (beacon in beaconsWithinEnterRadius) {
                    selravikEventsSharedPreferences.rememberActiveBeaconForSpot(spot.spotId, beacon.beaconId)
                }
                result = true
            }
        }

        if (!result) {
            if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "No changes to Spot state")
        }
        return result
    }

    /**
     * Applies an ENTER or EXIT transition and reports it. A null reportRecords is replaced by a
     * new request that collects only the spot record. The transition happens only when the
     * shared-preference call returns true. Otherwise broadcastName stays null, and any trigger
     * records already in the request are still sent through reportActivity.
     */
    private fun enterExitSpot(spot: Spot,
                              geofenceId: String?, beaconId: String?,
                              reportRecords: ActivityReportRequest?, eventType: EventType?) {
        if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "enterExitSpot spotId=" + spot.spotId + " eventType=" + eventType)

        var broadcastName: String? = null
        val reportRecordsToSend = reportRecords ?: ActivityReportRequest()
        var exitSite = false

        when (eventType) {
            EventType.ENTER -> {
                // Starts a new presentation. lastPresentedDateMillis feeds shouldPresentSpot, and
                // the fresh eventId ties together this entry's records.
                if (selravikEventsSharedPreferences.rememberActiveSpot(spot.spotId)) {

                    spot.lastPresentedDateMillis = System.currentTimeMillis()
                    spot.eventId = UUID.randomUUID().toString().uppercase(Locale.ROOT)

                    if (Selravik.isReportSpotEvents()) {
                        val enterRecord = RecordData.Builder()
                                .dateTime(Date())
                                .event(ActivityType.SELRAVIK_ENTER.shortName)
                                .eventId(spot.eventId)
                                .selravikId(spot.spotId)
                                .beaconId(beaconId)
                                .geofenceId(geofenceId)
                                .build()
                        reportRecordsToSend.records.add(enterRecord)
                    }

                    // Records built before this eventId existed carry a null eventId. Those that
                    // CommonUtils.isEnterEvent accepts are stamped with it so they match the spot
                    // entry.
                    reportRecordsToSend.records.forEach {
                        if (it.eventId == null && CommonUtils.isEnterEvent(it)) {
                            it.eventId = spot.eventId
                        }
                    }

                    // Persists lastPresentedDateMillis and eventId so later events and
                    // shouldPresentSpot see them.
                    DBManager.updateSpot(spot)

                    broadcastName = ".SELRAVIK_ON_SPOT_ENTER"
                }
            }
            EventType.EXIT -> {
                if (selravikEventsSharedPreferences.forgetActiveSpot(spot.spotId)) {

                    // The exit record reuses the eventId from the entry, which is cleared only
                    // further down.
                    if (Selravik.isReportSpotEvents()) {
                        val exitRecord = RecordData.Builder()
                                .dateTime(Date())
                                .event(ActivityType.SELRAVIK_EXIT.shortName)
                                .eventId(spot.eventId)
                                .selravikId(spot.spotId)
                                .beaconId(beaconId)
                                .geofenceId(geofenceId)
                                .build()
                        reportRecordsToSend.records.add(exitRecord)
                    }

                    // Clears the spot's remembered beacons and geofences so a later trigger starts
                    // from an empty set.
                    selravikEventsSharedPreferences.forgetActiveTriggersForSpot(spot.spotId)

                    spot.eventId = null
                    DBManager.updateSpot(spot)

                    // exitSite runs after the report, so the spot exit goes out before any site
                    // exit.
                    exitSite = true

                    broadcastName = ".SELRAVIK_ON_SPOT_EXIT"
                }
            }
            else -> {
                if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.ERROR, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "enterExitSpot - unexpected EventType " + eventType)
                return
            }
        }

        if (broadcastName != null) {
            // enteredGeofence is set only when the triggering geofenceId is the spot's own
            // geofence. Beacon paths pass null and leave it unchanged.
            spot.geofence?.let {
                if (it.geofenceId == geofenceId) {
                    spot.enteredGeofence = spot.geofence
                }
            }

            beaconId?.let {
                for (beacon in spot.beacons ?: arrayOf()) {
                    if (beacon.beaconId == beaconId) {
                        spot.enteredBeacon = beacon
                        break
                    }
                }
            }
            // The spot record and the trigger records go out together with the broadcast name.
            Selravik.reportSpotEvent(spot, reportRecordsToSend, broadcastName)
        } else if (reportRecordsToSend.records.size > 0) {
            Selravik.reportActivity(reportRecordsToSend)
        }

        if (exitSite) {
            exitSite(spot.siteId, spot.spotId)
        }

        // Only a completed exit triggers checkAndUpdateProjectData.
        if (".SELRAVIK_ON_SPOT_EXIT" == broadcastName) {
            val context = ContextProvider.applicationContext
            Selravik.checkAndUpdateProjectData(context, true, false)
        }
    }

    /**
     * Keeps beacons at or below radius. With a radius of 300, a beacon at 300 counts, while one at
     * 301 is logged and left out.
     */
    private fun getBeaconsWithinRadius(beacons: List<Beacon>,
                                       radius: Int): List<Beacon> {
        val beaconsWithinRadius = ArrayList<Beacon>()
        for (beacon in beacons) {
            if (beacon.distance <= radius) {
                beaconsWithinRadius.add(beacon)
            } else {
                if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.ERROR, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Invalid beacon configuration")
            }
        }
        return beaconsWithinRadius
    }

    internal fun isEmpty(string: String?): Boolean {
        return string == null || string.length == 0
    }

    /**
     * Uses the application context from ContextProvider, not the one given to the constructor, and
     * logs a warning when the SDK is not initialized.
     */
    internal fun isInitialised(): Boolean {
        val context = ContextProvider.applicationContext

        if (Selravik.isInitialized(context)) {
            return true
        }

        if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.WARN, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "SDK not initialized")
        return false
    }

    private fun getPackageName(context: Context): String {
        return context.getPackageName()
    }

    /**
     * Suppression rule for re-presenting a spot, based on lastPresentedDateMillis; 0 or less means
     * never presented, which always passes. presentMode 2 never presents again, 1 waits the
     * session length from Selravik.getPresentModeSession() in minutes, 0 always presents, and any
     * other value is a wait in minutes. For presentMode 15 and a presentation 10 minutes ago,
     * 600,000 ms is below 900,000 ms, so the spot is held back.
     */
    private fun shouldPresentSpot(spot: Spot): Boolean {
        if (spot.lastPresentedDateMillis <= 0) {
            return true
        }
        val presentMode = spot.presentMode
        val date = Date()
        if (presentMode != null && presentMode == 2) {
            // once
            if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Spot should not be presented - only once")
            return false
        } else if (presentMode != null && presentMode == 1) {
            // session
            val sessionTime = Selravik.getPresentModeSession()
            if (date.time - spot.lastPresentedDateMillis < (sessionTime * 60000).toLong()) {
                if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Spot should not be presented - once per session")
                return false
            }
        } else if (presentMode == null || presentMode != 0) {
            // custom time, in minutes
            val customTime = presentMode ?: 0
            if (date.time - spot.lastPresentedDateMillis < customTime * 60000) {
                if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Spot should not be presented - custom time " + presentMode)
                return false
            }
        } // always

        return true
    }

    /**
     * Ranging spots need a single beacon to enter and a single beacon to stay, with both radii
     * taken from the spot itself.
     */
    internal fun checkRangingSpot(spot: Spot?, reportRecords: ActivityReportRequest?): Boolean {
        if (spot == null || !spot.isRangingSpot) {
            return false
        }

        if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "checkRangingSpot " + spot.spotId)

        return checkDistanceSpot(spot, spot.rangingEnterRadius, spot.rangingExitRadius, 1, 1, reportRecords)
    }

    /**
     * Within spots take radii and beacon counts from their trigger. An invalid trigger makes the
     * check return false without touching state.
     */
    internal fun checkWithinSpot(spot: Spot?, reportRecords: ActivityReportRequest?): Boolean {
        val trigger = spot?.trigger
        if (spot == null || !spot.isWithinTrigger || trigger == null || !trigger.isValidWithinTrigger) {
            return false
        }

        if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "checkWithinSpot " + spot.spotId)

        return checkDistanceSpot(spot, trigger.enterRadius, trigger.exitRadius, trigger.enterBeacons, trigger.exitBeacons, reportRecords)
    }


    /**
     * Handles one beacon sighting. Distance spots update the beacon's distance from the scan and
     * rerun their distance check. Other spots count the beacon only when it is newly remembered
     * and the spot is active or presentable. enterSite runs for every spot that is found, even
     * when the spot itself doesn't change.
     */
    internal fun enterBeacon(spotId: String, beaconId: String, scanInfoBleData: BleData?) {
        if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "enterBeacon beaconId=$beaconId spotId=$spotId")

        val spot = DBManager.getSpotBySpotId(spotId)
        spot?.let { spot_ ->
            val reportRecords = ActivityReportRequest()

            // The record's eventId is the spot's current one, which is null if the spot isn't
            // active; enterExitSpot may fill it in on entry.
            if (Selravik.isReportTriggerEvents()) {
                val beaconEnterRecord = RecordData.Builder()
                        .event(ActivityType.BEACON_ENTER.shortName)
                        .dateTime(Date())
                        .beaconId(beaconId)
                        .selravikId(spotId)
                        .eventId(spot_.eventId)
                        .build()
                reportRecords.records.add(beaconEnterRecord)
            }

            if (spot_.isWithinTrigger || spot_.isRangingSpot) {

                if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), if (spot_.isWithinTrigger) "Spot within trigger" else "Ranging Spot")

                if (updateBeaconDistance(spot_, beaconId, scanInfoBleData)) {
                    if (spot_.isWithinTrigger) {
                        checkWithinSpot(spot_, reportRecords)
                    } else {
                        checkRangingSpot(spot_, reportRecords)
                        // Only ranging spots are sampled for smoothing, and only after the check
                        // has applied any transition.
                        SelravikSmoothingManager.sampleSpot(spot_)
                    }
                }
            } else if (selravikEventsSharedPreferences.isAlreadyInSpot(spotId) || shouldPresentSpot(spot_)) {

                // A false result is treated as the beacon already being active, so repeat
                // sightings don't rerun the trigger check.
                if (selravikEventsSharedPreferences.rememberActiveBeaconForSpot(spotId, beaconId)) {

                    if (spot_.isAllTrigger) {
                        checkAllTriggerSpot(spot_, reportRecords)
                    } else {
                        checkAnyTriggerSpot(spot_, null, beaconId, reportRecords)
                    }
                } else {
                    if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Spot Beacon already active")
                }
            }
            // Runs even when the spot was suppressed or nothing changed; enterSite decides from
            // its own shared-preference state.
            enterSite(spot_.siteId, spot_.spotId)
        } ?: run {
            if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.WARN, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Could not find spot in cache " + "spotId=" + spotId)
        }

    }

    /**
     * Handles a batch of beacons leaving one spot. Distance spots reset each beacon's distance to
     * 0, which checkDistanceSpot skips, and then recheck once. Other spots forget each beacon,
     * adding an exit record only for beacons that were active, then run one trigger check. Site
     * exit is left to enterExitSpot.
     */
    internal fun exitBeacons(spotId: String, beaconIds: Set<String>) {
        if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "exitBeacons beaconIds=$beaconIds")

        val spot = DBManager.getSpotBySpotId(spotId)
        spot?.let { spot_ ->
            val reportRecords = ActivityReportRequest()

            if (spot_.isWithinTrigger || spot_.isRangingSpot) {
                beaconIds.forEach { updateBeaconDistance(spot_, it, null) }

                if (spot_.isWithinTrigger) {
                    checkWithinSpot(spot_, reportRecords)
                } else {
                    checkRangingSpot(spot_, reportRecords)
                    SelravikSmoothingManager.sampleSpot(spot_)
                }
            } else {
                // Ends as the last id in the set's iteration order, and only that id is passed on
                // as the beacon behind an exit. With an empty set it stays null, and the check
                // still runs.
                var exitedBeaconId: String? = null
                beaconIds.forEach { beaconId ->
                    exitedBeaconId = beaconId
                    if (selravikEventsSharedPreferences.forgetActiveBeaconForSpot(spotId, beaconId)) {
                        if (Selravik.isReportTriggerEvents()) {
                            val beaconExitRecord = RecordData.Builder()
                                    .event(ActivityType.BEACON_EXIT.shortName)
                                    .dateTime(Date())
                                    .beaconId(beaconId)
                                    .selravikId(spotId)
                                    .eventId(spot_.eventId)
                                    .build()
                            reportRecords.records.add(beaconExitRecord)
                        }
                    }
                }
                if (spot_.isAllTrigger) {
                    checkAllTriggerSpot(spot_, reportRecords)
                } else {
                    checkAnyTriggerSpot(spot_, null, exitedBeaconId, reportRecords)
                }
            }
        } ?: run {
            if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.WARN, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Could not find spot in cache " + "spotId=" + spotId)
        }
    }

    /**
     * Stores a distance for beaconId. It returns false only for a null spot or id, or for a spot
     * that is neither within nor ranging. With scan data, a beacon missing from DBManager is built
     * from the scan, and the distance is 100 times BleUtils.calculateDistance truncated to Int.
     * Without scan data the distance is 0, and a beacon missing from DBManager stores nothing but
     * still returns true.
     */
    fun updateBeaconDistance(spot: Spot?, beaconId: String?, scanInfoBleData: BleData?): Boolean {
        if (spot == null || beaconId == null
                || !(spot.isWithinTrigger || spot.isRangingSpot)) {
            if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.WARN, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "updateBeaconDistance - Invalid parameters")
            return false
        }

        var beacon = DBManager.getBeaconByBeaconId(beaconId)
        var distance = 0.0
        scanInfoBleData?.let {
            if (beacon == null) {
                beacon = Beacon().apply {
                    this.beaconId = beaconId
                    uuid = it.uuid
                    major = it.major
                    minor = it.minor
                }
            }

            beacon?.apply {
                txPower = it.txPower
                rssi = it.rssi
            }
            distance = 100.0 * BleUtils.calculateDistance(it.txPower, it.rssi)
        }

        beacon?.let {
            it.distance = distance.toInt()
            // A reading of 0.004 gives 0.4, which truncates to 0 and is raised to 1, so a scanned
            // beacon isn't mistaken for one without a reading.
            if (it.distance == 0 && scanInfoBleData != null) {
                it.distance = 1
            }

            if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "updateBeaconDistance " + beaconId + " " + it.distance)

            DBManager.updateBeacon(it)
        }
        return true
    }

    /**
     * Handles a geofence entry. The entry record is built whenever trigger reporting is on, but
     * the trigger counts only when the spot is active or presentable and the geofence is newly
     * remembered. Spots that are neither all-trigger nor any-trigger are still treated as
     * any-trigger after a warning. enterSite runs for every spot that is found.
     */
    fun enterGeofence(spotId: String, geofenceId: String) {
        if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "enterGeofence geofenceId=" + geofenceId)

        val spot = DBManager.getSpotBySpotId(spotId)
        spot?.let {spot_ ->

            val reportRecords = ActivityReportRequest()

            if (Selravik.isReportTriggerEvents()) {
                val geofenceEnterRecord = RecordData.Builder()
                        .event(ActivityType.GEOFENCE_ENTER.shortName)
                        .dateTime(Date())
                        .geofenceId(geofenceId)
                        .selravikId(spotId)
                        .eventId(spot_.eventId)
                        .build()
                reportRecords.records.add(geofenceEnterRecord)
            }

            if (selravikEventsSharedPreferences.isAlreadyInSpot(spotId) || shouldPresentSpot(spot_)) {

                if (selravikEventsSharedPreferences.rememberActiveGeofenceForSpot(spotId, geofenceId)) {

                    if (spot_.isAllTrigger) {
                        checkAllTriggerSpot(spot_, reportRecords)
                    } else {
                        if (spot_.isAnyTrigger) {
                            checkAnyTriggerSpot(spot_, geofenceId, null, reportRecords)
                        } else {
                            if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.WARN, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "\"within\" and \"ranging\" config should not be used with geofence (spotId=" + spotId + ")")
                            checkAnyTriggerSpot(spot_, geofenceId, null, reportRecords)
                        }
                    }
                } else {
                    if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Geofence is already active")
                }
            }
            enterSite(spot_.siteId, spot_.spotId)
        } ?: run {
            if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.WARN, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Could not find spot in cache " + "spotId=" + spotId)
        }

    }

    /**
     * Handles a geofence exit without the presentation check, and re-evaluates triggers only when
     * forgetActiveGeofenceForSpot returns true. It doesn't call exitSite itself; that happens only
     * through a spot EXIT in enterExitSpot.
     */
    fun exitGeofence(spotId: String, geofenceId: String) {
        if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "exitGeofence geofenceId=$geofenceId spotId=$spotId")

        val spot = DBManager.getSpotBySpotId(spotId)
        spot?.let {spot_ ->
            val reportRecords = ActivityReportRequest()

            if (Selravik.isReportTriggerEvents()) {
                val geofenceExitRecord = RecordData.Builder()
                        .event(ActivityType.GEOFENCE_EXIT.shortName)
                        .dateTime(Date())
                        .geofenceId(geofenceId)
                        .selravikId(spotId)
                        .eventId(spot_.eventId)
                        .build()
                reportRecords.records.add(geofenceExitRecord)
            }

            if (selravikEventsSharedPreferences.forgetActiveGeofenceForSpot(spotId, geofenceId)) {

                if (spot_.isAllTrigger) {
                    checkAllTriggerSpot(spot_, reportRecords)
                } else {
                    if (spot_.isAnyTrigger) {
                        checkAnyTriggerSpot(spot_, geofenceId, null, reportRecords)
                    } else {
                        if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.WARN, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "\"within\" and \"ranging\" config should not be used with geofence (spotId=" + spotId + ")")
                        checkAnyTriggerSpot(spot_, geofenceId, null, reportRecords)
                    }
                }
            } else {
                if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Geofence no longer active")
            }
        } ?: run {
            if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.WARN, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Could not find spot in cache " + "spotId=" + spotId)
        }
    }

    /**
     * Marks the site active and links the spot to it. The site work below, a synchronous spot
     * fetch, onEnterSite and the background scan-mode switch, runs only when rememberActiveSite
     * returns true. The spot is linked to the site even when that work is skipped.
     */
    fun enterSite(siteId: String?, spotId: String?) {
        if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "enterSite siteId=" + siteId + " spotId=" + spotId)

        if (siteId != null) {
            val isAlreadyInSite = selravikEventsSharedPreferences.rememberActiveSite(siteId)
            if (spotId != null) {
                selravikEventsSharedPreferences.rememberActiveSiteSpot(siteId, spotId)
            }

            if (isAlreadyInSite) {
            // Fetches site spots synchronously under getSiteSelravikLock only when none are
            // stored; its result isn't used here.
            getSiteSpotsBySiteIdSync(siteId)

            Selravik.onEnterSite(siteId)

            val site = DBManager.getSiteBySiteId(siteId)

            site?.let {
                // Switches the scan mode only in background while scanning, and saves the mode it
                // replaced so exitSite can restore it. Nothing changes when the attribute's value
                // maps to no ScanMode or matches the current one.
                if (SelravikStorage.retrieveAppMode() == Selravik.AppMode.BACKGROUND
                        && SelravikStorage.isScanning()) {
                    val siteAttributes = it.attributes
                    if (siteAttributes != null && siteAttributes[SITE_BACKGROUND_SCAN_ATTRIBUTE] != null) {
                        val desiredScanMode = Selravik.ScanMode.getByMode(siteAttributes[SITE_BACKGROUND_SCAN_ATTRIBUTE].toString())
                        val currentScanMode = SelravikStorage.retrieveScanMode()
                        if (desiredScanMode != null && currentScanMode != desiredScanMode) {
                            SelravikStorage.setScanMode(desiredScanMode)
                            SelravikStorage.setPreviousScanMode(currentScanMode)
                            Selravik.scanForBeacons()
                        }
                    }
                }
            }
            }
        }
    }
    /**
     * Runs queued ranging exits whose deadline has passed, under the same lock as
     * checkDistanceSpot, so no spot is re-queued or cancelled halfway through. Each exit uses the
     * Spot and report records held in the queue entry rather than a fresh DB load, and the spot's
     * remembered beacons are cleared afterwards. Entries that are not yet due stay queued.
     */
    fun exitRangingSpots() {
        try {
            rangingSpotsToExitLock.lock()
            if (!rangingSpotsToExit.isEmpty()) {
                rangingSpotsToExit.getReadyToExit().forEach {
                    if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Running exit for rangingSpot " + it.spot.spotId)
                    enterExitSpot(it.spot, null, null, it.reportRecords, EventType.EXIT)
                    selravikEventsSharedPreferences.forgetActiveBeaconsForSpot(it.spot.spotId)
                }
            } else {
                if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "rangingSpotsToExit is empty")
            }
        } finally {
            rangingSpotsToExitLock.unlock()
        }
    }

    /**
     * Removes the spot from the site, then exits the site only when no remaining site spot has
     * active triggers and no site geofence is active. A site that was already inactive only logs.
     * On a real exit, the saved previous scan mode is restored when the app is in background and
     * scanning and the modes differ.
     */
    fun exitSite(siteId: String?, spotId: String?) {
        if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "exitSite siteId=" + siteId + " spotId=" + spotId)

        if (siteId != null) {
            if (spotId != null) {
                selravikEventsSharedPreferences.forgetActiveSiteSpot(siteId, spotId)
            }

            val activeSiteSelravik = selravikEventsSharedPreferences.getActiveSiteSelravik(siteId)
            activeSiteSelravik?.let {
                it.forEach{
                    if(selravikEventsSharedPreferences.hasActiveTriggersForSpot(it)) {
                        if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "exitSite hasActiveTouchPoints")
                        // forEach is inline, so this return leaves exitSite itself and keeps the
                        // site active.
                        return
                    }
                }
            }

            if (selravikEventsSharedPreferences.hasActiveGeofencesForSite(siteId)) {
                if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "exitSite hasActiveSiteGeofences")
                return
            }

            if (selravikEventsSharedPreferences.forgetActiveSite(siteId)) {

                Selravik.onExitSite(siteId)

                val site = DBManager.getSiteBySiteId(siteId)

                site?.let {
                    val siteAttributes = it.attributes
                    if (siteAttributes != null && siteAttributes.get(SITE_BACKGROUND_SCAN_ATTRIBUTE) != null) {
                        val currentScanMode = SelravikStorage.retrieveScanMode()
                        val previousScanMode = SelravikStorage.retrievePreviousScanMode()
                        // Cleared before the conditions are checked, so an exit in foreground
                        // drops the saved mode without restoring it.
                        SelravikStorage.clearPreviousScanMode()
                        if (SelravikStorage.retrieveAppMode() == Selravik.AppMode.BACKGROUND && SelravikStorage.isScanning()
                                && previousScanMode != null && previousScanMode != currentScanMode) {
                            SelravikStorage.setScanMode(previousScanMode)
                            Selravik.scanForBeacons()
                        }
                    }
                }
            } else {
                if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "exitSite site is already not active")
            }
    }
    }
    /**
     * Returns true only after a successful API response. A stored site with at least one spot
     * skips the call and returns false, and the early return inside try still releases the lock
     * through finally. A failed response is logged and leaves stored data as it was.
     */
    private fun getSiteSpotsBySiteIdSync(siteId: String?): Boolean {
        if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "getSiteSpotsBySiteIdSync")
        var updated = false
        if (siteId != null) {
            try {
                getSiteSelravikLock.lock()
                val site = DBManager.getSiteBySiteId(siteId)

                if (DBManager.getSiteSpotsCount(siteId) > 0 && site != null) {
                    if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "skipping calling SiteSelravikGetApi")
                    return false
                }

                if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "calling getSiteAndSpots() API")

                val request = SiteSpotsRequest(siteId);

                val response = Selravik.getSelravikApi().getSiteSpots(request)

                if (response.isSuccess) {

                    // Passes the project data date reported with this response to the SDK before
                    // anything is saved.
                    Selravik.checkProjectDataModifiedDate(Selravik.getSelravikApi().projectDataModifiedDate)

                    response.result?.let {
                        if (it.site != null) {
                            SelravikStorage.saveSpotsAndSitesResponse(it.selravik)
                        }
                    }
                    if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "getSiteSpotsBySiteIdSync success")
                    updated = true
                } else {
                    if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.ERROR, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Failed to load Site Selravik: " + response)
                }
            } finally {
                getSiteSelravikLock.unlock()
            }
        } else {
            if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "siteId is null")
        }
        return updated
    }

    /**
     * Looks up a site and its spots by the scanned beacon's major number, under the same lock as
     * the site-spot fetch. Returns false when scanInfoBleData is null or the response fails. A
     * successful response returns true even when it holds no site, and then nothing is saved.
     */
    internal fun getSiteWithSpotsByBeaconMajorSync(scanInfoBleData: BleData?): Boolean {
        if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "getSiteWithSpotsByBeaconMajorSync")

        var updated = false

        scanInfoBleData?.let{
            try {
                getSiteSelravikLock.lock()

                val request = SiteAndSpotsRequest()
                request.major = it.major

                val response = Selravik.getSelravikApi().getSiteAndSpots(request)

                if (response.isSuccess) {

                    Selravik.checkProjectDataModifiedDate(Selravik.getSelravikApi().projectDataModifiedDate)

                    val site = response.result?.site;

                    response.result?.let{
                        if (site != null) {
                            SelravikStorage.saveSpotsAndSitesResponse(it.spots, site)
                        }
                    }

                    if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "getSiteWithSpotsByBeaconMajorSync success")
                    updated = true
                } else {
                    if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.ERROR, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Failed to load Site Selravik: " + response)
                }
            } finally {
                getSiteSelravikLock.unlock()
            }
        } ?: run {
            if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "siteId is null")
        }

        return updated
    }

    /**
     * Finds the stored spot whose beacon id for this BLE data equals beaconId. Candidate spot ids
     * come from DBManager.getSpotIdsByBleData, the first match wins, and null data or no match
     * gives null.
     */
    internal fun getSpot(scanInfoBleData: BleData?, beaconId: String): Spot? {
        if (scanInfoBleData == null) {
            return null
        }

        val spotIds = DBManager.getSpotIdsByBleData(scanInfoBleData)
        var result: Spot? = null

        spotIds.forEach {
            if (beaconId == DBManager.getSpotBeaconId(it, scanInfoBleData)){
                result = DBManager.getSpotBySpotId(it)
                return result
            }
        }
        return result
    }

    /**
     * Read on each access, so a changed delay affects only entries created later; a delay of 30
     * gives 30,000 ms.
     */
    val beaconExitDelayMillis: Long
        get() = Selravik.getBeaconExitDelay() * 1000L

    /**
     * Overload taking BleData rather than an override of Any.toString; it formats only uuid, major
     * and minor.
     */
    fun toString(scanInfoBleData: BleData): String {
        return "BleData uuid=" + scanInfoBleData.uuid +
                " major=" + scanInfoBleData.major +
                " minor=" + scanInfoBleData.minor
    }
}

/*
 * Turns BLE scanner callbacks into enter and exit events for spots. Found beacons are matched to
 * spot ids in the local database and entered at once. Unknown beacons trigger a project data
 * refresh and a site lookup, and a beacon that still has no match is remembered as ignored. Lost
 * beacons, and active beacons missing from a finished scan, are not exited at once: they are
 * queued as spot/beacon pairs in a batch queue kept in shared preferences, and a delayed
 * ExitBeaconsWorker is scheduled. exitBeacons later pops the oldest batch, and entering a beacon
 * before then drops it from every batch, which cancels its exit.
 */
package com.torberen.selravik.sdk

import android.content.Context

import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.torberen.proximity.ble.BleData
import com.torberen.sdk.core.ContextProvider
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.selravik.sdk.db.DBManager
import com.torberen.selravik.sdk.jobs.ExitBeaconsWorker
import com.torberen.selravik.sdk.models.Spot

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * Every public entry point first checks isInitialised() and returns quietly if it fails, so
 * callbacks that arrive before setup are dropped rather than buffered.
 */
class SpotBeaconEventReceiver(context: Context) : SpotEventReceiver(context) {
    companion object {
        private val lock: Lock = ReentrantLock()
    }

    override val tag: String = "SpotBeaconEventReceiver"

    /**
     * Each instance has its own in-memory cache over the shared stored queue. The cache is
     * reloaded from preferences on every access.
     */
    private val scheduledBeaconsToExitFrom = BeaconsToExitFrom()
    /**
     * Unlike the exit queue, this set is loaded from preferences once per instance and then kept
     * in memory.
     */
    private val ignoredBeacons = IgnoredBeacons()

    /**
     * Enters the same BLE reading once per matching spot, so a beacon shared by two spots gives
     * two enter attempts.
     */
    private fun enterBeacon(bleData: BleData, spotIds: Collection<String>) {
        spotIds.forEach { spotId ->
            enterBeacon(bleData, spotId)
        }
    }

    // Refreshes project data for a beacon not found locally, then tries to match it again
    private fun onFoundUnknownBeacon(bleData: BleData, skipProjectDataUpdate: Boolean = false) {
        // The ignore list is checked here only on the second pass, after project data was
        // refreshed, since fresh project data could make a beacon known.
        if (skipProjectDataUpdate && ignoredBeacons.shouldIgnoreBeacon(bleData)) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Ignoring beacon")
            }
            return
        }

        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "onFoundUnknownBeacon")
        }

        // First pass: refresh project data, then call this method again with the flag set, so the
        // lookup below always runs against the refreshed database and the refresh happens at most
        // once per call.
        if (!skipProjectDataUpdate) {
            Selravik.checkAndUpdateProjectData(
                ContextProvider.applicationContext,
                false,
                false
            )
            onFoundUnknownBeacon(bleData, true)
            return
        }

        // Second pass. The database is queried again because the refresh above may have added
        // spots for this beacon.
        val matchingSpotIds = DBManager.getSpotIdsByBleData(bleData)

        if (!matchingSpotIds.isNullOrEmpty()) {
            enterBeacon(bleData, matchingSpotIds)
        } else {
            // Returns true only when a site for this beacon's major value was fetched and switched
            // to, and only then is the database worth querying a third time.
            val succesfullySwitchedToProject =
                getSiteWithSpotsByBeaconMajorSync(bleData)

            if (succesfullySwitchedToProject) {
                val newMatchingSpotIds = DBManager.getSpotIdsByBleData(bleData)
                if (!newMatchingSpotIds.isNullOrEmpty()) {
                    if (Logz.isLoggingEnabled) {
                        Logz.doLog(
                            LogzLevel.DEBUG,
                            outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                            "onFoundUnknownBeacon matching Spot Ids: $newMatchingSpotIds"
                        )
                    }
                    enterBeacon(bleData, newMatchingSpotIds)
                } else {
                    if (Logz.isLoggingEnabled) {
                        Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Ignoring beacon")
                    }
                    // A beacon is ignored only when the switch succeeded and still produced no
                    // spot. Once stored, onBeaconFound, onBeaconLost and this method skip it from
                    // then on.
                    ignoredBeacons.ignoreBeacon(bleData)
                }
            } else {
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(
                        LogzLevel.DEBUG,
                        outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                        "Will not check unknown beacon"
                    )
                }
            }
        }
    }

    /**
     * Adds a new exit batch to the persisted queue and schedules the worker. Example: the caller
     * passes {A, B} and the queue already holds a batch {A}. A is dropped from the argument, {B}
     * is stored as a new batch, and the worker is scheduled. If every pair was already queued, the
     * set ends up empty and nothing is scheduled. The argument set is changed in place.
     */
    private fun scheduleBeaconsExit(currentBeaconsToExit: MutableSet<SpotBeacon>) {
        if (currentBeaconsToExit.isNotEmpty()) {
            try {
                lock.lock()
                // An explicit iterator is used so pairs can be removed from the caller's set while
                // walking it. Each contains() call reloads the queue from preferences.
                val it = currentBeaconsToExit.iterator()
                while (it.hasNext()) {
                    val beaconToExitFrom = it.next()
                    if (scheduledBeaconsToExitFrom.contains(beaconToExitFrom)) {
                        it.remove()
                    }
                }
                // Checked again because the filter above may have removed every pair.
                if (currentBeaconsToExit.isNotEmpty()) {
                    scheduledBeaconsToExitFrom.putAll(
                        currentBeaconsToExit
                    )

                    if (Logz.isLoggingEnabled) {
                        Logz.doLog(
                            LogzLevel.DEBUG,
                            outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                            "Scheduling a task to exit beacons"
                        )
                    }

                    scheduledBeaconsToExitFrom.log()
                }
            } finally {
                lock.unlock()
            }
            // Scheduling happens after the lock is released, so the lock is not held while the
            // worker is being scheduled.
            if (currentBeaconsToExit.isNotEmpty()) {
                ExitBeaconsWorker.schedule(beaconExitDelayMillis)
            }
        }
    }

    /**
     * Resolves the beacon id for this spot, cancels any pending exit for that id, and then enters
     * it. If no id can be resolved, it only logs a warning and no enter happens.
     */
    internal fun enterBeacon(bleData: BleData, spotId: String) {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(
                LogzLevel.DEBUG,
                outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                "enterBeacon spotId=$spotId bleData=${toString(bleData)}"
            )
        }

        // May write a new spot/BLE/beacon id mapping to the database as a side effect, when the id
        // is found by comparing the spot's beacons field by field.
        val beaconId = getBeaconId(
            bleData,
            spotId
        )
        if (beaconId != null) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(
                    LogzLevel.DEBUG,
                    outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                    "enterBeacon beaconId=$beaconId"
                )
            }

            try {
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(
                        LogzLevel.DEBUG,
                        outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                        "Checking scheduledBeaconsToExitFrom:"
                    )
                }
                lock.lock()
                scheduledBeaconsToExitFrom.log()
                // Matches on beacon id alone, so the pending exit is dropped from every queued
                // batch and for every spot, not only for spotId. The queue is written back only
                // when something was removed.
                if (scheduledBeaconsToExitFrom.remove(
                        beaconId
                    )
                ) {
                    if (Logz.isLoggingEnabled) {
                        Logz.doLog(
                            LogzLevel.DEBUG,
                            outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                            "Removed beacon $beaconId from scheduledBeaconsToExitFrom"
                        )
                    }
                }
            } finally {
                lock.unlock()
            }

            // The cancel is done before this call, so a worker run that comes after the re-enter
            // does not exit the beacon again.
            enterBeacon(spotId, beaconId, bleData)
        } else {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(
                    LogzLevel.WARN,
                    outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                    "Could not find beaconId for beacon ${toString(bleData)} and spotId $spotId"
                )
            }
        }
    }

    /**
     * Pops only the oldest batch in the queue, so one call handles exactly one batch. Batches
     * queued later stay until a later call.
     */
    fun exitBeacons() {
        var beaconsToExitFrom: Set<SpotBeacon>
        try {
            lock.lock()
            // The pop also writes the shortened queue back to preferences, under the shared lock,
            // so two callers cannot both get the same batch.
            beaconsToExitFrom =
                scheduledBeaconsToExitFrom.next ?: emptySet()
        } finally {
            lock.unlock()
        }

        // beaconsToExitFrom is never null here, so this is a plain emptiness check.
        if (beaconsToExitFrom.isNullOrEmpty().not()) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(
                    LogzLevel.DEBUG,
                    outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                    "Now will be exiting beacons"
                )
            }
            // Groups the batch by spot. Example: {(s1,b1),(s1,b2),(s2,b1)} gives s1→{b1,b2} and
            // s2→{b1}, so the per-spot exitBeacons overload is called twice.
            val spotIdToBeacons: MutableMap<String, MutableSet<String>> = HashMap()
            for (beacon in beaconsToExitFrom) {
                val beaconId = beacon.beaconId
                val spotId = beacon.spotId
                var beaconIds = spotIdToBeacons[spotId]
                if (beaconIds == null) {
                    beaconIds = HashSet()
                    spotIdToBeacons[spotId] = beaconIds
                }
                beaconIds.add(beaconId)
            }
            // Each spot gets a single call with all its beacon ids, not one call per beacon.
            for (spotId in spotIdToBeacons.keys) {
                val beaconIds =
                    spotIdToBeacons[spotId] ?: emptySet()
                exitBeacons(spotId, beaconIds)
            }
        } else {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(
                    LogzLevel.DEBUG,
                    outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                    "No beacons to exit from"
                )
            }
        }
    }

    /**
     * Tries the stored spot/BLE mapping first. If that fails, it looks through the spot's own
     * beacon list for a match on uuid, major and minor. Returns null when the spot is missing or
     * none of its beacons match.
     */
    internal fun getBeaconId(bleData: BleData, spotId: String): String? {
        var beaconId = DBManager.getSpotBeaconId(spotId, bleData)
        if (beaconId == null) {
            //unknown beacon - try to compare it  manually here
            val spot = DBManager.getSpotBySpotId(spotId)

            // The return inside this inline forEach leaves getBeaconId itself, so the first
            // matching beacon wins and the rest of the list is not checked.
            spot?.beacons?.forEach { otherBeacon ->
                if (otherBeacon.uuid == bleData.uuid
                    && otherBeacon.major == bleData.major
                    && otherBeacon.minor == bleData.minor
                ) {
                    beaconId = otherBeacon.beaconId
                    DBManager.insertSpotIdBleBeaconId(spotId, bleData, beaconId)
                    return beaconId
                }
            }
        }

        return beaconId
    }

    /**
     * Entry point for a beacon that has just come into range. A beacon with known spots is entered
     * directly. Otherwise the slower unknown-beacon path runs, and it may refresh project data and
     * fetch a site on this call.
     */
    fun onBeaconFound(bleData: BleData) {
        if (!isInitialised()) {
            return
        }

        // Ignored beacons are dropped before any database lookup, which saves repeated refreshes
        // for beacons already known to match nothing.
        if (ignoredBeacons.shouldIgnoreBeacon(bleData)) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Ignoring beacon")
            }
            return
        }
        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "onBeaconFound")
        }
        if (Logz.isLoggingEnabled) {
            Logz.doLog(
                LogzLevel.DEBUG,
                outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                "BleData found: ${toString(bleData)}"
            )
        }

        val matchingSpotIds = DBManager.getSpotIdsByBleData(bleData)
        if (Logz.isLoggingEnabled) {
            Logz.doLog(
                LogzLevel.DEBUG,
                outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                "Matching Spot Ids: $matchingSpotIds"
            )
        }

        if (!matchingSpotIds.isNullOrEmpty()) {
            enterBeacon(bleData, matchingSpotIds)
        } else {
            onFoundUnknownBeacon(bleData)
        }
    }

    /**
     * Entry point for a beacon that has gone out of range. Only pairs where the spot is active and
     * the beacon is among that spot's active beacons are queued for exit. Beacons that were never
     * entered are not touched.
     */
    fun onBeaconLost(bleData: BleData) {
        if (!isInitialised()) {
            return
        }
        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "onBeaconLost")
        }

        if (ignoredBeacons.shouldIgnoreBeacon(bleData)) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Ignoring beacon")
            }
            return
        }

        // A single BLE reading can map to several beacon ids, one per spot that lists it, so this
        // is a collection.
        val beaconIds = DBManager.getBeaconIdsByBleData(bleData)

        if (!beaconIds.isNullOrEmpty()) {
            // When there are no active spots, the return leaves onBeaconLost without scheduling
            // anything, because let is inline.
            selravikEventsSharedPreferences.getActiveSelravik()?.let { activeSelravik ->
                if (activeSelravik.isNullOrEmpty()) {
                    return
                }

                val currentBeaconsToExit = HashSet<SpotBeacon>()

                for (activeSpotId in activeSelravik) {
                    selravikEventsSharedPreferences.getActiveBeaconsForSpot(activeSpotId)?.let { activeBeaconIds ->
                        val activeBeaconsToExitIn = HashSet<String>()
                        if (activeBeaconIds.isNullOrEmpty().not()) {
                            val beaconIdsIterator = activeBeaconIds.iterator()
                            while (beaconIdsIterator.hasNext()) {
                                val activeBeaconId = beaconIdsIterator.next()
                                // Example: spot s1 has active beacons {b1, b2} and the lost
                                // reading maps to {b2, b9}. Only (s1, b2) is queued, because b9
                                // was not active in s1.
                                if (beaconIds.contains(activeBeaconId)) {
                                    activeBeaconsToExitIn.add(activeBeaconId)
                                }
                            }
                        }
                        if (activeBeaconsToExitIn.isNotEmpty()) {
                            for (beaconId in activeBeaconsToExitIn) {
                                currentBeaconsToExit.add(SpotBeacon(activeSpotId, beaconId))
                            }
                        }
                    }
                }

                // Called even when the set is empty. scheduleBeaconsExit then does nothing.
                scheduleBeaconsExit(currentBeaconsToExit)
            }
        } else {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(
                    LogzLevel.DEBUG,
                    outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                    "no beacons found for bleData"
                )
            }
        }
    }

    /**
     * Handles the end of a scan in two steps. Distances are updated for every known beacon that
     * was seen. Then every active beacon that was not seen in this scan is queued for exit. An
     * empty list means nothing was seen, so all active beacons are queued.
     */
    fun onBeaconScanFinished(visibleBeacons: List<BleData>) {
        if (!isInitialised()) {
            return
        }

        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "onBeaconScanFinished")
        }

        // Holds every beacon id seen in this scan. Beacon ids from unknown readings are never
        // added, so those readings cannot keep an active beacon from being exited.
        val currentScanVisibleBeaconIds = HashSet<String>()
        // will be used to update beacon distances:
        val currentScanVisibleBeaconsMap = HashMap<String, BleData>()

        if (visibleBeacons.isNotEmpty()) {
            for (bleData in visibleBeacons) {
                val beaconIds = DBManager.getBeaconIdsByBleData(bleData)

                if (!beaconIds.isNullOrEmpty()) {
                    currentScanVisibleBeaconIds.addAll(beaconIds)
                    for (beaconId in beaconIds) {
                        // When two readings map to the same beacon id, the later reading in the
                        // list overwrites the earlier one.
                        currentScanVisibleBeaconsMap[beaconId] = bleData
                    }
                } else {
                    if (Logz.isLoggingEnabled) {
                        Logz.doLog(
                            LogzLevel.DEBUG,
                            outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                            "No beaconId found for bleData ${toString(bleData)}"
                        )
                    }
                }
            }
        }

        if (currentScanVisibleBeaconsMap.isNotEmpty()) {
            updateBeaconsDistance(currentScanVisibleBeaconsMap)
        }

        // Uses the same return-from-function behaviour as onBeaconLost when no spot is active, so
        // the distance update above has always run by this point.
        selravikEventsSharedPreferences.getActiveSelravik()?.let { activeSelravik ->
            if (activeSelravik.isNullOrEmpty()) {
                return
            }

            val currentBeaconsToExit = HashSet<SpotBeacon>()

            for (activeSpotId in activeSelravik) {
                selravikEventsSharedPreferences.getActiveBeaconsForSpot(activeSpotId)?.let { activeBeaconIds ->
                    val activeBeaconsToExitIn = HashSet<String>()
                    if (activeBeaconIds.isNullOrEmpty().not()) {
                        val beaconIdsIterator = activeBeaconIds.iterator()
                        while (beaconIdsIterator.hasNext()) {
                            val activeBeaconId = beaconIdsIterator.next()
                            // The test is the reverse of the one in onBeaconLost. Example: active
                            // s1 {b1, b2} and a scan that saw b1 queues only (s1, b2).
                            if (!currentScanVisibleBeaconIds.contains(activeBeaconId)) {
                                activeBeaconsToExitIn.add(activeBeaconId)
                            }
                        }
                    }
                    if (activeBeaconsToExitIn.isNotEmpty()) {
                        for (beaconId in activeBeaconsToExitIn) {
                            currentBeaconsToExit.add(SpotBeacon(activeSpotId, beaconId))
                        }
                    }
                }
            }

            scheduleBeaconsExit(currentBeaconsToExit)
        }
    }

    /**
     * Updates distances only for spots that are within their trigger or are ranging spots. Each
     * spot whose distance update returns true is then checked once, even if several of its beacons
     * were seen, because the spots are collected in a set.
     */
    internal fun updateBeaconsDistance(currentScanVisibleBeacons: Map<String, BleData>) {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "updateBeaconsDistance")
        }

        val spotsToCheck = HashSet<Spot>()

        for (beaconId in currentScanVisibleBeacons.keys) {
            val bleData = currentScanVisibleBeacons.getValue(beaconId)
            val spot = getSpot(bleData, beaconId)

            if (spot != null) {
                // Spots that are neither within trigger nor ranging are skipped, and no distance
                // is stored for them.
                if (spot.isWithinTrigger || spot.isRangingSpot) {
                    if (updateBeaconDistance(spot, beaconId, bleData)) {
                        spotsToCheck.add(spot)
                    }
                }
            }
        }

        spotsToCheck.forEach {
            // if spot is also within trigger, run checkWithinSpot
            if (it.isWithinTrigger) {
                // The null second argument is passed the same way to both checks.
                checkWithinSpot(it, null)
            } else if (it.isRangingSpot) {
                checkRangingSpot(it, null)

                // Add each calculated distance sample to smoothing manager for calculating future smoothed average distances
                SelravikSmoothingManager.sampleSpot(it)
            }
        }
    }

    /**
     * FIFO queue of exit batches, persisted as JSON in shared preferences. It is reloaded before
     * each access, so changes from other instances are seen, and written back after each change.
     */
    inner class BeaconsToExitFrom {
        /**
         * Gson needs this reified type to deserialise the nested list-of-sets shape. Without it,
         * Gson would return generic maps instead of SpotBeacon objects.
         */
        private val TOKEN_TYPE =
            object : TypeToken<ArrayList<HashSet<SpotBeacon>>>() {}.type
        /**
         * Index 0 is the oldest batch: putAll appends at the end and next removes from the front.
         */
        private var beacons: ArrayList<HashSet<SpotBeacon>>? = null

        @Synchronized
        internal fun contains(spotBeacon: SpotBeacon): Boolean {
            read()
            for (beaconsButch in beacons.orEmpty()) {
                if (beaconsButch.contains(spotBeacon)) {
                    return true
                }
            }
            return false
        }

        /**
         * Returns an empty set, not null, when the queue is empty. The queue is written back even
         * then, so a malformed stored value is replaced by an empty list.
         */
        @get:Synchronized
        internal val next: Set<SpotBeacon>?
            get() {
                var next: HashSet<SpotBeacon>?
                read()
                if (beacons != null && beacons!!.size > 0) {
                    next = beacons?.get(0)
                    beacons?.removeAt(0)
                } else {
                    next = HashSet()
                }
                write()
                return next
            }

        @Synchronized
        internal fun log() {
            read()
            for (beaconsButch in beacons.orEmpty()) {
                for (beacon in beaconsButch) {
                    if (Logz.isLoggingEnabled) {
                        Logz.doLog(
                            LogzLevel.DEBUG,
                            outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                            "Beacon to exit - " + beacon.beaconId
                        )
                    }
                }
            }
        }

        /**
         * Stores a copy of the set as its own new batch, even when its pairs are also in older
         * batches. Callers filter the set first with contains().
         */
        @Synchronized
        internal fun putAll(set: Set<SpotBeacon>) {
            read()
            this.beacons?.add(HashSet(set))
            write()
        }

        /**
         * Always reloads from preferences. Malformed or absent JSON leaves an empty
         * list, which the next write() stores over the old value.
         */
        @Synchronized
        internal fun read() {
            // Clearing the field first makes every call reload from preferences, so a value that
            // fails to parse cannot leave the previous in-memory list in place.
            beacons = null
            val beacons0 = selravikEventsSharedPreferences.getBeaconsToExit()
            if (beacons0 != null) {
                try {
                    beacons = gson.fromJson(
                        beacons0,
                        TOKEN_TYPE
                    )
                } catch (e: JsonSyntaxException) {
                    if (Logz.isLoggingEnabled) {
                        Logz.doLog(
                            LogzLevel.ERROR,
                            outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                            "Failed to read beacons from sharedPrefs"
                        )
                    }
                }
            }
            if (beacons == null) {
                beacons = ArrayList()
            }
        }

        /**
         * Removes every pair with this beacon id from every batch, whatever the spot. A batch that
         * becomes empty stays in the queue, and next later returns it as an empty set. Returns
         * true if anything was removed.
         */
        @Synchronized
        internal fun remove(beaconId: String): Boolean {
            var result = false
            read()
            for (beaconsButch in beacons.orEmpty()) {
                val it = beaconsButch.iterator()
                while (it.hasNext()) {
                    val beacon = it.next()
                    if (beacon.beaconId == beaconId) {
                        it.remove()
                        result = true
                    }
                }
            }
            // The queue is written back only when something changed, which avoids a preferences
            // write on each enter.
            if (result) {
                write()
            }
            return result
        }

        /**
         * Serialises the whole queue and replaces the stored value. Every change to the queue goes
         * through here.
         */
        @Synchronized
        internal fun write() {
            if (beacons == null) {
                beacons = ArrayList()
            }
            val beacons0 = gson.toJson(beacons, TOKEN_TYPE)
            selravikEventsSharedPreferences.setBeaconsToExit(beacons0)
        }
    }

    /**
     * Pairs a spot id with a beacon id and is used as the element of the exit sets. Equality needs
     * both fields to match, so one beacon queued for two spots counts as two entries.
     */
    class SpotBeacon(val spotId: String, val beaconId: String) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Compares exact classes rather than using instanceof, so a subclass instance is never
            // equal to a plain SpotBeacon.
            return if (other == null || SpotBeacon::class.java != other.javaClass) {
                false
            } else {
                other as SpotBeacon
                spotId == other.spotId && beaconId == other.beaconId
            }
        }

        /**
         * Combines both fields as 31 * spotId hash + beaconId hash, which matches equals and lets
         * HashSet look up pairs by value.
         */
        override fun hashCode(): Int {
            var result = spotId.hashCode()
            result = 31 * result + beaconId.hashCode()
            return result
        }
    }

    /**
     * A set of BLE readings that matched no spot even after a project data refresh and a site
     * switch. Its in-memory copy and the stored copy only grow, because nothing here removes
     * entries.
     */
    inner class IgnoredBeacons {
        private val TOKEN_TYPE =
            object : TypeToken<HashSet<BleData>>() {}.type
        private var beacons: HashSet<BleData>? = null

        /**
         * Writes to preferences only when the reading was not already in the set.
         */
        @Synchronized
        internal fun ignoreBeacon(bleData: BleData) {
            read()
            if (beacons?.add(bleData) == true) {
                write()
            }
        }

        @Synchronized
        internal fun read() {
            // Loads from preferences only on first use. Later calls reuse the in-memory set, so
            // entries written by other instances are not seen here.
            if (beacons != null) {
                return
            }
            val beacons0 = selravikEventsSharedPreferences.getIgnoredBeacons()
            if (beacons0 != null) {
                try {
                    beacons = gson.fromJson(
                        beacons0,
                        TOKEN_TYPE
                    )
                } catch (e: JsonSyntaxException) {
                    if (Logz.isLoggingEnabled) {
                        Logz.doLog(
                            LogzLevel.ERROR,
                            outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                            "Failed to deserialize beacon json"
                        )
                    }
                }
            }
            if (beacons == null) {
                beacons = HashSet()
            }
        }

        @Synchronized
        internal fun shouldIgnoreBeacon(bleData: BleData): Boolean {
            read()
            // Relies on BleData equality, so a reading is ignored only if it equals a stored one
            // under BleData's own equals.
            return beacons?.contains(bleData) ?: false
        }

        /**
         * Serialises the whole set and replaces the stored value. An empty set is stored if
         * nothing was loaded.
         */
        @Synchronized
        internal fun write() {
            if (beacons == null) {
                beacons = HashSet()
            }
            val beacons0 = gson.toJson(beacons, TOKEN_TYPE)
            selravikEventsSharedPreferences.setIgnoredBeacons(beacons0)
        }
    }
}

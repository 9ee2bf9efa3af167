/*
 * Turns platform geofence transitions into spot and site enter and exit events. Each enter is
 * handled at once: DBManager maps the geofence id to a spot or, failing that, to a site. An exit
 * is only recorded in a persisted pending set, and a delayed ExitGeofencesWorker is scheduled;
 * exitGeofences drains that set and fires the exits. An enter that arrives before the drain
 * removes the id from the pending set, so a brief exit and re-entry produces no exit event. The
 * companion LOCK guards the pending set, which is reloaded from preferences on every access.
 */
package com.torberen.selravik.sdk

import android.content.Context
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.torberen.sdk.core.ContextProvider
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.selravik.sdk.db.DBManager
import com.torberen.selravik.sdk.jobs.ExitGeofencesWorker
import java.lang.reflect.Type
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class SpotGeofenceEventReceiver(context: Context = ContextProvider.applicationContext) :
    SpotEventReceiver(context) {

    override val tag: String = SpotGeofenceEventReceiver::class.java.simpleName

    /**
     * Each receiver has its own wrapper, but the data lives in shared preferences, so every
     * instance sees the same pending set.
     */
    private val geofencesToExitFrom = GeofencesToExitFrom()

    /**
     * Cancels any pending exit for each id, then fires an enter for its spot or site. The per-call
     * sets allow one enter per spot or site per batch, taken from the first id in list order. For
     * example, ids [g1, g2] that both map to spot S give only enterGeofence(S, g1).
     */
    private fun enterGeofences(triggeredGeofenceIds: List<String>) {

        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "enterGeofences")
        }

        val processedSpotIds = HashSet<String>()
        val processedSiteIds = HashSet<String>()
        for (triggeredGeofenceId in triggeredGeofenceIds) {
            // if geofence was scheduled to exit - remove geofence
            val removed = LOCK.withLock {
                geofencesToExitFrom.remove(triggeredGeofenceId)
            }
            if (removed) {
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(
                        LogzLevel.DEBUG,
                        outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                        "Removed geofence $triggeredGeofenceId from a list of scheduled to exit"
                    )
                }
            }

            // The spot lookup comes first; the site is consulted only when the geofence has no
            // spot.
            val spotId = DBManager.getSpotIdByGeofenceId(triggeredGeofenceId)
            if (spotId != null) {
                // adding spot id if not added yet
                if (processedSpotIds.add(spotId)) {
                    enterGeofence(spotId, triggeredGeofenceId)
                }
            } else {
                val siteId = DBManager.getSiteIdByGeofenceId(triggeredGeofenceId)
                if (siteId != null && processedSiteIds.add(siteId)) {
                    // The geofence that made the site active is recorded before enterSite runs.
                    selravikEventsSharedPreferences.rememberActiveGeofenceForSite(
                        siteId,
                        triggeredGeofenceId
                    )
                    enterSite(siteId, null)
                }
            }
        }
    }

    /**
     * Takes and empties the pending set in one step under LOCK, so a concurrent enter either
     * cancels its id before the drain or finds nothing left to remove. The events themselves are
     * fired after the lock is released.
     */
    fun exitGeofences() {
        val processedSiteIds = LOCK.withLock {
            geofencesToExitFrom.clear().toMutableList().also {
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(
                        LogzLevel.DEBUG,
                        outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                        "exitGeofences geofencesToExit.size=${it.size}"
                    )
                }
            }
        }

        if (processedSiteIds.isNotEmpty()) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(
                    LogzLevel.DEBUG,
                    outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                    "Now will be exiting geofences"
                )
            }

            val siteIds = HashSet<String>()
            // The comparator puts ids containing "sitGeofence" last, so other geofences exit
            // before site ones. For example, [x_sitGeofence, b] becomes [b, x_sitGeofence].
            processedSiteIds.sortedWith(GEOFENCE_ID_COMPARATOR)
                .forEach { triggeredGeofenceId ->
                    val spotId = DBManager.getSpotIdByGeofenceId(triggeredGeofenceId)
                    // Spot exits are not deduplicated here, so two geofences of one spot each call
                    // exitGeofence.
                    if (spotId != null) {
                        exitGeofence(spotId, triggeredGeofenceId)
                    } else {
                        val siteId = DBManager.getSiteIdByGeofenceId(triggeredGeofenceId)
                        // Each site exits once per drain, using the first of its geofences in
                        // sorted order.
                        if (siteId != null && siteIds.add(siteId)) {

                            if (Logz.isLoggingEnabled) {
                                Logz.doLog(
                                    LogzLevel.DEBUG,
                                    outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                                    "forgetActiveGeofenceForSite siteId=$siteId geofenceId=$triggeredGeofenceId"
                                )
                            }
                            selravikEventsSharedPreferences.forgetActiveGeofenceForSite(
                                siteId,
                                triggeredGeofenceId
                            )
                            exitSite(siteId, null)
                        }
                    }
                }
        } else {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(
                    LogzLevel.DEBUG,
                    outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                    "No geofences to exit from"
                )
            }
        }
    }

    /**
     * Public entry point. It drops the event silently when the SDK is not initialised, and logs
     * and drops it when eventType is null or the id list is null or empty. Any type other than
     * ENTER is treated as an exit.
     */
    fun onGeofenceEvent(triggeredGeofenceIds: List<String>?, eventType: EventType?) {

        if (Logz.isLoggingEnabled) {
            Logz.doLog(
                LogzLevel.DEBUG,
                outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                "onGeofenceEvent Geofence"
            )
        }

        if (!isInitialised()) {
            return
        }

        if (eventType == null) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(
                    LogzLevel.ERROR,
                    outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                    "EventType must not be null"
                )
            }
            return
        }

        if (triggeredGeofenceIds.isNullOrEmpty()) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(
                    LogzLevel.DEBUG,
                    outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                    "triggeredGeofenceIds is empty"
                )
            }
            return
        }

        if (eventType == EventType.ENTER) {
            enterGeofences(triggeredGeofenceIds)
        } else {
            scheduleGeofencesExit(triggeredGeofenceIds)
        }
    }

    /**
     * Adds the ids to the pending set under LOCK and schedules the exit worker. The delay is
     * getGeofenceExitDelay() seconds in milliseconds, for example 30 gives 30000.
     */
    private fun scheduleGeofencesExit(triggeredGeofenceIds: List<String>?) {
        if (!triggeredGeofenceIds.isNullOrEmpty()) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(
                    LogzLevel.DEBUG,
                    outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                    "scheduleGeofencesExit"
                )
            }

            LOCK.withLock {
                var shouldSchedule = false
                triggeredGeofenceIds.forEach {
                    // add returns false for an id that is already pending, and has then returns
                    // true, so an already pending id still leads to scheduling.
                    if (geofencesToExitFrom.add(it) || geofencesToExitFrom.has(it)) {
                        if (Logz.isLoggingEnabled) {
                            Logz.doLog(
                                LogzLevel.DEBUG,
                                outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                                "Geofence to exit - $it"
                            )
                        }
                        shouldSchedule = true
                    }
                }

                if (shouldSchedule) {
                    if (Logz.isLoggingEnabled) {
                        Logz.doLog(
                            LogzLevel.DEBUG,
                            outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                            "Scheduling a task to exit geofences"
                        )
                    }
                    ExitGeofencesWorker.schedule(Selravik.getGeofenceExitDelay() * 1000L)
                }
            }
        }
    }

    inner class GeofencesToExitFrom {
        /**
         * Null only for a moment inside read; after read returns it always holds a set.
         */
        private var geofences: HashSet<String>? = null
        /**
         * The TypeToken keeps the generic HashSet<String> type that Gson needs to deserialize.
         */
        private val TOKEN_TYPE: Type = object : TypeToken<HashSet<String>>() {}.type

        @Synchronized
        internal fun add(geofenceId: String): Boolean {
            read()
            if (geofences?.add(geofenceId) == true) {
                write()
                return true
            }
            return false
        }

        @Synchronized
        internal fun has(geofenceId: String): Boolean {
            read()
            return geofences?.contains(geofenceId) ?: false
        }

        @Synchronized
        internal fun clear(): List<String> {
            read()
            // The ids are copied before clearing, because clear empties this same set.
            val geofences = geofences?.toList() ?: emptyList()
            this.geofences?.clear()
            write()
            return geofences
        }

        @Synchronized
        internal fun remove(geofenceId: String): Boolean {
            read()
            if (geofences?.remove(geofenceId) == true) {
                write()
                return true
            }
            return false
        }

        @Synchronized
        internal fun read() {
            // Preferences are read on every access, so later writes to the same preference
            // from another instance are seen here.
            geofences = null
            val json = selravikEventsSharedPreferences.getGeofencesToExit()
            if (json != null) {
                try {
                    // Malformed JSON is logged and discarded, and the set starts empty; the next
                    // write overwrites the stored value.
                    geofences = gson.fromJson(json, TOKEN_TYPE)
                } catch (e: JsonSyntaxException) {
                    if (Logz.isLoggingEnabled) {
                        Logz.doLog(
                            LogzLevel.ERROR,
                            outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                            "Failed to deserialize geofence json"
                        )
                    }
                }
            }
            // Also covers fromJson returning null.
            if (geofences == null) {
                geofences = HashSet()
            }
        }

        @Synchronized
        internal fun write() {
            if (geofences == null) {
                geofences = HashSet()
            }
            // Even an empty set is stored as JSON, so a cleared state replaces the old stored
            // data.
            selravikEventsSharedPreferences.setGeofencesToExit(
                gson.toJson(geofences, TOKEN_TYPE))
        }
    }

    companion object {
        /**
         * The lock belongs to the companion object, so it is shared by all receivers in the
         * process.
         */
        private val LOCK: Lock = ReentrantLock()

        private val GEOFENCE_ID_COMPARATOR = Comparator { id1: String?, id2: String? ->
            val id1GeofenceType = id1?.contains("sitGeofence") == true
            val id2GeofenceType = id2?.contains("sitGeofence") == true
            if (id1GeofenceType == id2GeofenceType) 0 else if (id1GeofenceType) 1 else -1
        }
    }

}

/*
 * Keeps sets of active spot, site, geofence and beacon IDs in SharedPreferences, each stored as a
 * Gson JSON string under either a fixed key or a key derived from a spot or site ID. Every
 * remember or forget call reads the set, changes it, and writes it back only when the change took
 * effect. Getters parse a fresh HashSet each time, or return an empty set when the key is absent.
 * Geofence remember and forget calls for a site or spot also update the global geofence set. Four
 * further keys hold opaque strings that are read and written unchanged.
 */
package com.torberen.selravik.sdk

import android.content.SharedPreferences
import com.torberen.sdk.core.setValue
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import java.lang.reflect.Type
import java.util.HashSet

/**
 * For storing events persistently, e.g. active Selravik
 *
 * @param sharedPreferences [SharedPreferences] instance the events are stored in
 */
class SelravikEventsSharedPreferences(private val sharedPreferences: SharedPreferences) {

    private val gson = GsonBuilder().create()

    companion object {
        const val ACTIVE_SELRAVIK_KEY = "activeSelravik"           // Set<String> of spotIds
        const val ACTIVE_SITES_KEY = "activeSites"           // Set<String> of siteIds
        const val ACTIVE_GEOFENCES_KEY = "activeGeofences"   // Set<String> of geofenceIds
        // Passing this type to Gson makes it build a HashSet<String> on read instead of a generic
        // collection.
        val STRING_SET_TYPE: Type = object : TypeToken<HashSet<String>>() {}.type

        // These keys hold plain strings rather than JSON sets; each is written only by its setter
        // and read only by its getter.
        const val BEACONS_TO_EXIT = "BEACONS_TO_EXIT"
        const val GEOFENCES_TO_EXIT = "GEOFENCES_TO_EXIT"
        const val RANGING_SPOTS_TO_EXIT = "RANGING_SPOTS_TO_EXIT"
        const val IGNORED_BEACONS = "IGNORED_BEACONS"
    }

    fun clear() {
        sharedPreferences.edit().clear().apply()
    }

    /**
     * A null ID, a missing or unparsable set, or an empty set returns false with no write.
     * Otherwise the ID is removed, and the set is rewritten only if the ID was present. For
     * example, with ["a","b"] stored, forgetting "a" writes ["b"] and returns true, while
     * forgetting "c" returns false. Removing the last ID writes an empty set rather than deleting
     * the key; hasActive still reports false for it.
     */
    fun forgetActive(enteredKey: String, enteredId: String?): Boolean = enteredId?.let {
        val entered = getStringSet(enteredKey, null)
        entered?.takeIf(MutableSet<*>::isNotEmpty)
            ?.run { entered.remove(enteredId).also { if (it) putStringSet(enteredKey, entered) } }
            ?: false
    } ?: false

    fun forgetActiveBeaconForSpot(spotId: String, beaconId: String) = forgetActive(getSpotBeaconsKey(spotId), beaconId)

    /**
     * Deletes the whole key, unlike forgetActive, which leaves an empty set behind.
     */
    fun forgetActiveBeaconsForSpot(spotId: String) = sharedPreferences.edit().remove(getSpotBeaconsKey(spotId)).apply()

    fun forgetActiveGeofence(geofenceId: String) {
        forgetActive(ACTIVE_GEOFENCES_KEY, geofenceId)
    }

    /**
     * The global geofence removal always runs first; only the per-site removal's result is
     * returned.
     */
    fun forgetActiveGeofenceForSite(siteId: String, geofenceId: String) = getSiteGeofencesKey(siteId).also {
        forgetActiveGeofence(geofenceId)
    }.let { forgetActive(it, geofenceId) }

    fun forgetActiveGeofenceForSpot(spotId: String, geofenceId: String) = getSpotGeofencesKey(spotId).also {
        forgetActiveGeofence(geofenceId)
    }.let { forgetActive(it, geofenceId) }

    fun forgetActiveSite(siteId: String) = forgetActive(ACTIVE_SITES_KEY, siteId)

    fun forgetActiveSiteSpot(siteId: String, spotId: String) = forgetActive(getSiteSelravikKey(siteId), spotId)

    fun forgetActiveSpot(spotId: String) = forgetActive(ACTIVE_SELRAVIK_KEY, spotId)

    /**
     * The two keys are removed in separate edits; the method returns Unit.
     */
    fun forgetActiveTriggersForSpot(spotId: String) = sharedPreferences
        .edit()
        .remove(getSpotBeaconsKey(spotId))
        .apply()
        .also {
            sharedPreferences
                .edit()
                .remove(getSpotGeofencesKey(spotId))
                .apply()
        }

    fun getActiveBeaconsForSpot(spotId: String): Set<String> {
        // A missing key yields a read-only empty set, while getActiveGeofences, getActiveSites and
        // getActiveSelravik fall back to a mutable one.
        return getStringSet(getSpotBeaconsKey(spotId), null)?.let { HashSet(it) } ?: emptySet()
    }

    fun getActiveGeofences() = getStringSet(ACTIVE_GEOFENCES_KEY, null)?.let { HashSet(it) } ?: mutableSetOf()

    fun getActiveGeofencesForSpot(spotId: String): Set<String> {
        return getStringSet(getSpotGeofencesKey(spotId), null)?.let { HashSet(it) } ?: emptySet()
    }

    fun getActiveSiteSelravik(siteId: String): Set<String> {
        return getStringSet(getSiteSelravikKey(siteId), null)?.let { HashSet(it) } ?: emptySet()
    }

    fun getActiveSites() = getStringSet(ACTIVE_SITES_KEY, null)?.let { HashSet(it) } ?: mutableSetOf()

    fun getActiveSelravik() = getStringSet(ACTIVE_SELRAVIK_KEY, null)?.let { HashSet(it) } ?: mutableSetOf()

    fun getBeaconsToExit() = sharedPreferences.getString(BEACONS_TO_EXIT, null)

    fun getGeofencesToExit() = sharedPreferences.getString(GEOFENCES_TO_EXIT, null)

    fun getIgnoredBeacons() = sharedPreferences.getString(IGNORED_BEACONS, null)

    fun getRangingSpotsToExit() = sharedPreferences.getString(RANGING_SPOTS_TO_EXIT, null)

    /**
     * Derived keys append a suffix to the ID, so site "s1" maps to "s1_site_geofences" and spot
     * "s1" maps to "s1_geofences" or "s1_beacons".
     */
    fun getSiteGeofencesKey(siteId: String) = "${siteId}_site_geofences"

    fun getSiteSelravikKey(siteId: String) = "${siteId}_selravik"

    fun getSpotBeaconsKey(spotId: String) = "${spotId}_beacons"

    fun getSpotGeofencesKey(spotId: String) = "${spotId}_geofences"

    /**
     * True only when the key holds a parseable, non-empty set.
     */
    fun hasActive(activeKey: String) = !getStringSet(activeKey, null).isNullOrEmpty()

    fun hasActiveBeaconForSpot(spotId: String, beaconId: String) = getStringSet(getSpotBeaconsKey(spotId), null)?.contains(beaconId) ?: false

    fun hasActiveBeaconsForSpot(spotId: String) = hasActive(getSpotBeaconsKey(spotId))

    fun hasActiveGeofencesForSite(siteId: String) = hasActive(getSiteGeofencesKey(siteId))

    fun hasActiveGeofencesForSpot(spotId: String) = hasActive(getSpotGeofencesKey(spotId))

    /**
     * Short-circuits, so the beacon set is read only when no geofence is active for the spot.
     */
    fun hasActiveTriggersForSpot(spotId: String) = hasActiveGeofencesForSpot(spotId) || hasActiveBeaconsForSpot(spotId)

    fun isAlreadyInSpot(spotId: String) = getActiveSelravik().contains(spotId)

    /**
     * A missing or unparsable set starts as empty. A duplicate ID makes add return false and skips
     * the write. For example, remembering "x" into ["x"] returns false, while remembering "y"
     * writes ["x","y"] and returns true.
     */
    fun rememberActive(enteredKey: String, enteredId: String): Boolean {
        val entered = getStringSet(enteredKey, null) ?: HashSet()
        return entered.add(enteredId).also { if (it) putStringSet(enteredKey, entered) }
    }

    fun rememberActiveBeaconForSpot(spotId: String, beaconId: String?) = beaconId?.let { rememberActive(getSpotBeaconsKey(spotId), it) } ?: false

    fun rememberActiveGeofence(geofenceId: String) = rememberActive(ACTIVE_GEOFENCES_KEY, geofenceId)

    /**
     * If either ID is null, nothing is written and the result is false. Otherwise the geofence is
     * added to the global set first, and only the per-site add result is returned.
     */
    fun rememberActiveGeofenceForSite(siteId: String?, geofenceId: String?): Boolean {
        return geofenceId?.let {
            siteId?.let { getSiteGeofencesKey(it) }?.also { rememberActiveGeofence(geofenceId) }?.let { rememberActive(it, geofenceId) }
        } ?: false
    }

    fun rememberActiveGeofenceForSpot(spotId: String, geofenceId: String?): Boolean {
        return geofenceId?.let { getSpotGeofencesKey(spotId).also { rememberActiveGeofence(geofenceId) }.let { rememberActive(it, geofenceId) } } ?: false
    }

    fun rememberActiveSite(siteId: String) = rememberActive(ACTIVE_SITES_KEY, siteId)

    fun rememberActiveSiteSpot(siteId: String, spotId: String) = rememberActive(getSiteSelravikKey(siteId), spotId)

    fun rememberActiveSpot(spotId: String) = rememberActive(ACTIVE_SELRAVIK_KEY, spotId)

    fun setBeaconsToExit(value: String?) {
        setValue(sharedPreferences, BEACONS_TO_EXIT, value)
    }

    fun setGeofencesToExit(value: String?) {
        setValue(sharedPreferences, GEOFENCES_TO_EXIT, value)
    }

    fun setIgnoredBeacons(value: String?) {
        setValue(sharedPreferences, IGNORED_BEACONS, value)
    }

    fun setRangingSpotsToExit(value: String?) {
        setValue(sharedPreferences, RANGING_SPOTS_TO_EXIT, value)
    }

    /**
     * Reads the Set stored as json under [key] (see putStringSet()) and parses it with Gson
     *
     * @param key Key of the Set to get
     * @param defaultSet Default set of value
     */
    private fun getStringSet(key: String, defaultSet: HashSet<String>?): HashSet<String>? {
        // All callers pass null as defaultSet. An absent key or malformed JSON therefore yields
        // null, and a malformed value is logged at ERROR level when logging is enabled.
        return sharedPreferences.getString(key, null)?.run {
            try {
                gson.fromJson<HashSet<String>>(this, STRING_SET_TYPE)
            } catch (e: JsonSyntaxException) {
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(
                        LogzLevel.ERROR,
                        this@SelravikEventsSharedPreferences.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                        "Failed to convert json to a Set"
                    )
                }
                defaultSet
            }
        } ?: defaultSet
    }

    /**
     * Stores the Set as json under [key]; null is stored when the Set is null or can't be converted
     *
     * @param key Key to store the Set under
     * @param value Set to store in SharedPreferences
     */
    private fun putStringSet(key: String, value: Set<String>?) {
        // A null set is handed to setValue as null, and a JsonSyntaxException during serialization
        // also results in null being passed.
        setValue(sharedPreferences, key, value?.run {
            try {
                gson.toJson(this, STRING_SET_TYPE)
            } catch (e: JsonSyntaxException) {
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(
                        LogzLevel.ERROR,
                        this@SelravikEventsSharedPreferences.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                        "Failed to convert Set to json"
                    )
                }
                null
            }
        })
    }
}

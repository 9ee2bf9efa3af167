package com.torberen.selravik.sdk

import android.os.Build

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.asLog
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.selravik.sdk.db.DBManager
import com.torberen.selravik.sdk.models.Beacon
import com.torberen.selravik.sdk.models.Spot

import java.util.Date
import kotlin.math.pow

object SelravikSmoothingManager {

    private const val SAMPLED_SPOTS = "SAMPLED_SPOTS"
    private const val LAST_NOTIFIED = "LAST_NOTIFIED"
    private val mGson: Gson = GsonBuilder().create()
    private val TYPE = object: TypeToken<List<SpotSample>>() {}.type
    private var mSampledSpots: MutableList<SpotSample>? = null
    private var mLastNotifiedDate: Long? = null

    /**
     * Once a spot has timed out, we'll assume that it's no longer close by and should be removed.
     */
    private const val mTimeoutMilliseconds= 5000L

    /**
     * How many samples we want to keep before culling them.
     */
    private const val mMaxSamples = 10

    /**
     * How often you want to notify the listener that a spot has been triggered
     */
    private const val mTimeBetweenNotificationMilliseconds = 100L

    fun clear() {
        synchronized(this) {
            val sampledBeacons = getSampledSpots()
            sampledBeacons.clear()
            rememberSampledSpots()
        }
    }

    private fun getLastNotifiedDate(): Long {
        if (mLastNotifiedDate == null) {
            mLastNotifiedDate = SelravikStorage.getLongValue(LAST_NOTIFIED, 0L)
        }
        return mLastNotifiedDate ?: 0L
    }

    /**
     * Based on what spots we have actually sampled, guess what spot the user is in.
     */
    private fun guessSpot() {
        val date = Date()
        val now = date.time

        // Throttle: spots are weighed at most once per 100 ms. The last-notified time is kept in
        // storage, so the throttle also holds across restarts.
        if (now - getLastNotifiedDate() > mTimeBetweenNotificationMilliseconds) {
            val sampledSpots = getSampledSpots()
            val sampledSpotsIterator = sampledSpots.iterator()
            while (sampledSpotsIterator.hasNext()) {
                val sample = sampledSpotsIterator.next()
                val wasLastSeen = now - sample.lastSeenMillis
                // Samples older than 5 s are dropped before weighting, so only the last 5 s count.
                if (wasLastSeen > mTimeoutMilliseconds) {
                    // we haven't seen this spot for a while, assume we are out
                    sampledSpotsIterator.remove()
                }
            }
            val weightings = HashMap<String, SpotsWeighting>()
            val samples = getSampledSpots()
            for (sample in samples) {
                val distancePower = sample.distancePower
                var timeSinceLastSeen = now - sample.lastSeenMillis
                // Clamped to at least 1 ms so the negative power below never gets a zero base,
                // which would give infinity.
                if (timeSinceLastSeen <= 0L) {
                    timeSinceLastSeen = 1L
                }
                // Recency weight is (t/100)^-0.8 capped at 1: t of 100 ms or less gives 1.0, 1000
                // ms gives about 0.16, 5000 ms about 0.04.
                var recencyImportance = Math.pow(timeSinceLastSeen.toDouble() / 100.0, -0.8)
                if (recencyImportance > 1.0)
                    recencyImportance = 1.0
                val recentFactor = distancePower * recencyImportance
                var recencyDistance = 0.0
                if (weightings[sample.spotId] != null) {
                    val existingWeighting = weightings[sample.spotId]
                    if (existingWeighting != null) {
                        recencyDistance = existingWeighting.distanceFactor
                    }
                }
                // Weights of every kept sample for the same spot add up, so a spot seen often and
                // close beats one seen once.
                recencyDistance += recentFactor
                val weighting = SpotsWeighting(sample.spotId, recencyDistance, recencyImportance, timeSinceLastSeen)
                weightings[sample.spotId] = weighting
            }
            var winnerSpotId: String? = null
            // Starting at zero means only a positive total can win; with no samples left the
            // winner stays null and a null spot is still reported below.
            var score = 0.0
            for (spotId in weightings.keys) {
                val weighting = weightings[spotId]
                if (weighting != null && weighting.distanceFactor > score) {
                    score = weighting.distanceFactor
                    winnerSpotId = spotId
                }
            }
            var winnerSpot: Spot? = null
            if (winnerSpotId != null) {
                winnerSpot = DBManager.getSpotBySpotId(winnerSpotId)
            }
            // A report goes out on every pass that gets past the throttle, even when the winner is
            // unchanged.
            Selravik.reportSpotEvent(winnerSpot, null, ".SELRAVIK_ON_CLOSEST_BEACON")
            setLastNotifiedDate(now)
        }
    }

    /**
     * Save the sampled spots. It will overwrite any previously saved ones
     */
    private fun rememberSampledSpots() {
        SelravikStorage.storeValue(SAMPLED_SPOTS, mGson.toJson(mSampledSpots, TYPE))
    }

    /**
     * This spot is no longer around.
     */
    private fun removeSpot(spot: Spot) {
        val samples = getSampledSpots()
        val spotsIterator = samples.iterator()
        while (spotsIterator.hasNext()) {
            val sampledSpot = spotsIterator.next()
            if (sampledSpot.spotId == spot.spotId) {
                val level = LogzLevel.DEBUG
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(level, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "removeSpot ${spot.spotId}")
                }
                spotsIterator.remove()
            }
        }
    }

    private fun retrieveCutoffDistance(spot: Spot): Float {
        // Keys run from general to manufacturer and model, and each takes the value found so far
        // as its fallback, so the most specific key present wins.
        var cutoffMeters = spot.getFloatAttribute("cutoff_distance", 3f)
        cutoffMeters = spot.getFloatAttribute("cutoff_distance/android", cutoffMeters)
        cutoffMeters = spot.getFloatAttribute("cutoff_distance/${Build.MANUFACTURER}", cutoffMeters)
        cutoffMeters = spot.getFloatAttribute("cutoff_distance/${Build.MANUFACTURER}/${Build.MODEL}", cutoffMeters)
        // The cutoff attribute is in meters and is scaled by 100 to match beacon distances: the
        // default 3 becomes 300.
        val cutoffDistance = cutoffMeters * 100
        return cutoffDistance
    }

    private fun setLastNotifiedDate(lastNotifiedDate: Long) {
        mLastNotifiedDate = lastNotifiedDate
        SelravikStorage.storeValue(LAST_NOTIFIED, lastNotifiedDate)
    }

    /**
     * Find the beacon with the shortest distance associated with this spot and use it.
     *
     * We'll remember it as a closest counter if its distance passes the test
     *
     * When a spot times out, with no spotId, we'll assume that we might be out
     * of all spots. So we'll then notify the user, if need be.
     *
     */
    fun sampleSpot(spot: Spot?) {
        if (SelravikStorage.isSmoothing() && spot != null) {
            // The private overload locks the same object again, which the reentrant monitor
            // allows.
            synchronized(this) {
                val spotBeacons = DBManager.getSpotBeacons(spot.spotId)
                var chosenBeacon: Beacon? = null
                if (spotBeacons != null && spotBeacons.isNotEmpty()) {
                    // spot is currently in range
                    // so find the beacon with the shortest distance
                    for (beacon in spotBeacons) {
                        val beaconDistance = beacon.distance
                        // Zero or negative distances are unknown readings and are never chosen.
                        if (beaconDistance > 0) {
                            if (chosenBeacon == null || chosenBeacon.distance > beaconDistance) {
                                chosenBeacon = beacon
                            }
                        }
                    }
                }
                if (chosenBeacon != null && chosenBeacon.distance > 0) {
                    // we have a new positive reading as to the user's distance
                    sampleSpot(spot, chosenBeacon)
                } else {
                    // the user could be out of this spot. i.e. -1 or no beacons in range
                    removeSpot(spot)
                }
                // Guessing runs before saving so that timed-out samples it drops are persisted
                // too.
                guessSpot()
                rememberSampledSpots()
            }
        }
    }

    /**
     * The actual recording of the sample
     */
    private fun sampleSpot(spot: Spot, beacon: Beacon): Boolean {
        if (SelravikStorage.isSmoothing() && beacon.distance > 0) {
            synchronized(this) {
                val level = LogzLevel.DEBUG
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(level, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "sampleSpot distance: ${beacon.distance}")
                }
                val now = Date()
                val cutoffDistance = retrieveCutoffDistance(spot)
                val distance = beacon.distance
                // Readings at or beyond the cutoff are not recorded, yet true is still returned.
                if (distance < cutoffDistance) {
                    // the closer the user is to the spot, the better it normalises
                    val distancePower = (cutoffDistance.toDouble() - distance).pow(3.0)
                    val sample = SpotSample(spot.spotId, now.time, distancePower, cutoffDistance)
                    val sampledSpots = getSampledSpots()
                    // Newest sample goes first, so trimming the tail always drops the oldest,
                    // keeping at most 10.
                    sampledSpots.add(0, sample)
                    if (sampledSpots.size > mMaxSamples) {
                        sampledSpots.removeAt(sampledSpots.size - 1)
                    }
                }
            }
            return true
        }
        return false
    }

    private fun getSampledSpots(): MutableList<SpotSample> {
        if (mSampledSpots == null) {
            val samplesSpots = SelravikStorage.getStringValue(SAMPLED_SPOTS)
            if (samplesSpots != null) {
                try {
                    // Gson may yield null here; that case and malformed JSON both fall back to an
                    // empty list below.
                    mSampledSpots = mGson.fromJson(samplesSpots, TYPE)
                }
                catch (e: JsonSyntaxException) {
                    val level = LogzLevel.ERROR
                    if (Logz.isLoggingEnabled) {
                        Logz.doLog(level, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), e.asLog())
                    }
                }
            }
            if (mSampledSpots == null) {
                mSampledSpots = mutableListOf()
            }
        }
        return mSampledSpots ?: mutableListOf()
    }

    class SpotSample(
            var spotId: String,
            var lastSeenMillis: Long,
            var distancePower: Double,
            var cutoffDistance: Float)

    class SpotsWeighting(
            var spotId: String,
            var distanceFactor: Double,
            var timeFactor: Double,
            var timeElapsed: Long)
}

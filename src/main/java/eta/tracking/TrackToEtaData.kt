/*
 * Pairs a track id with its ETA seconds, or Integer.MIN_VALUE.
 */
package eta.tracking

data class TrackToEtaData(
    val trackId: String,
    val eta: Int
)

package com.torberen.selravik.sdk.api.request.v1

/**
 * All fields default to null, so any subset can be set.
 */
data class ProjectGeofencesRequest(
    /**
     * Longitude of the search area
     */
    var longitude: Double? = null,
    /**
     * Latitude of the search area
     */
    var latitude: Double? = null,
    /**
     * Search radius.
     */
    var radius: Int? = null
)

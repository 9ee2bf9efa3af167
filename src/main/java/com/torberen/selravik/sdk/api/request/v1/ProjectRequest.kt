package com.torberen.selravik.sdk.api.request.v1

/**
 * A plain class, not a data class, so two requests compare by identity.
 */
class ProjectRequest(
    /**
     * Optional longitude to search for sites/spots around
     */
    var longitude: Double? = null,
    /**
     * Optional latitude to search for sites/spots around
     */
    var latitude: Double? = null,
    /**
     * Optional search radius around the given coordinates
     */
    var radius: Int? = null
)

package com.torberen.selravik.sdk.api.request.v1

/**
 * Both matching criteria default to null, so either can be given alone.
 */
class SiteAndSpotsRequest(
    /**
     * The major component to use for matching sites
     */
    var major: Int? = null,
    /**
     * The attributes to use for matching sites. key/value pairs
     */
    var attributes: Map<String, String>? = null
)

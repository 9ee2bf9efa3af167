package com.torberen.selravik.sdk.api.request.v1

/**
 * The spots of one site, filtered by the device's tags and attributes.
 */
class SiteSpotsRequest(
    val siteId: String,
    var tags: Set<String>? = null,
    var attributes: Map<String, String>? = null
)

package com.torberen.selravik.sdk.api.response.v1

import com.torberen.selravik.sdk.models.Site
import com.torberen.selravik.sdk.models.Spot

/**
 * Spots sit under the property name selravik, unlike spots in SiteAndSpotsResponse.
 */
class SiteSpotsResponse(
    var selravik: Array<Spot>? = null,
    var site: Site? = null
)

/*
 * Holds one site and its spots array; either may be null.
 */
package com.torberen.selravik.sdk.api.response.v1

import com.torberen.selravik.sdk.models.Site
import com.torberen.selravik.sdk.models.Spot

class SiteAndSpotsResponse(
    var spots: Array<Spot>? = null,
    var site: Site? = null
)

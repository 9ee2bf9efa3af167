/*
 * Sites and spots returned for a geofence lookup; either array may be null.
 */
package com.torberen.selravik.sdk.api.response.v1

import com.torberen.selravik.sdk.models.Site
import com.torberen.selravik.sdk.models.Spot

class ProjectGeofencesResponse(
    var sites: Array<Site>? = null,
    var spots: Array<Spot>? = null
)

package com.torberen.selravik.sdk.api.request.v1

/**
 * Request class for getting project data
 */
data class ProjectDataRequest(
    /**
     * Optional site id to request data for
     */
    var siteId: String? = null,
    /**
     * Optional date sent with the request
     */
    var date: String? = null,
)

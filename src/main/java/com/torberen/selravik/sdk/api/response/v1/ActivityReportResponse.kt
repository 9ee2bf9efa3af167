package com.torberen.selravik.sdk.api.response.v1

/**
 * The answer to an activity report: the integration's response to the reported events, if there
 * is one.
 */
class ActivityReportResponse {
    private val extResp: String? = null

    fun getExtResp(): String? = extResp
}

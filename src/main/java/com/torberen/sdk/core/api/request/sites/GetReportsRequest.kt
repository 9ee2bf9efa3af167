package com.torberen.sdk.core.api.request.sites

import java.util.Date

/**
 * The filters of a reports query. Only projectId is required; page counts from 1.
 */
data class GetReportsRequest(
        val projectId: String,
        val reportId: String? = null,
        val siteId: String? = null,
        val type: String? = null,
        val page: Int = 1,
        val dateFrom: Date? = null,
        val dateTo: Date? = null
)

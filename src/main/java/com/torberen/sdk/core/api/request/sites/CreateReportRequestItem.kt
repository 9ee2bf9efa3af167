package com.torberen.sdk.core.api.request.sites

/**
 * One entry of a report's content, with its content type by request name.
 */
data class CreateReportRequestItem(
        val name: String,
        val value: String,
        val contentType: String
)

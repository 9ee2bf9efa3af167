package com.torberen.sdk.core.api.response.sites

/**
 * One entry of a stored report's content.
 */
data class GetReportItem(
    val name: String,
    val value: String,
    val contentType: String
)

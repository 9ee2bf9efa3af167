/*
 * Immutable report of a given ReportType made by one user, with its content items kept in order.
 */
package com.torberen.sdk.core.api.models

data class Report(
        val reportId: String,
        val userId: String,
        val username: String,
        val firstName: String,
        val lastName: String,
        val type: ReportType,
        val content: List<ReportItem>

)

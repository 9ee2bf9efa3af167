/*
 * Report payload whose project and site IDs are transient, so serializers honoring that modifier
 * emit only report, author, type and content.
 */
package com.torberen.sdk.core.api.request.sites

import kotlin.jvm.Transient

data class CreateReportRequest(
        @Transient val projectId: String,
        @Transient val siteId: String,
        val reportId: String,
        val userId: String,
        val username: String,
        val firstName: String,
        val lastName: String,
        val type: String,
        val content: List<CreateReportRequestItem>
)

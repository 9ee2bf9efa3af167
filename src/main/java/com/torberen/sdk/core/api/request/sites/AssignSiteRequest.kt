/*
 * Both IDs are transient, so serializers honoring that modifier leave them out.
 */
package com.torberen.sdk.core.api.request.sites

import kotlin.jvm.Transient

data class AssignSiteRequest(
    @Transient val projectId: String,
    @Transient val siteId: String
)

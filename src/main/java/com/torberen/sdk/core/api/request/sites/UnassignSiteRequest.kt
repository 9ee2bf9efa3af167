/*
 * Holds the project and site ids as JVM-transient fields, so serializers that skip transient
 * fields leave them out.
 */
package com.torberen.sdk.core.api.request.sites

import androidx.annotation.Keep

@Keep
internal data class UnassignSiteRequest(
    @Transient val projectId: String,
    @Transient val siteId: String
)

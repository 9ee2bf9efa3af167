/*
 * Site query by project; all fields are transient, and parent site and level default to null.
 */
package com.torberen.sdk.core.api.request.sites

import kotlin.jvm.Transient

data class GetSitesRequest(
    @Transient val projectId: String,
    @Transient val parentSiteId: String? = null,
    @Transient val level: Int? = null)

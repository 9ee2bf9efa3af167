/*
 * Names a PDF by project and ID, both transient, so serializers honoring that modifier skip them.
 */
package com.torberen.sdk.core.api.request.sites

import kotlin.jvm.Transient

data class DownloadPDFRequest(
    @Transient val projectId: String,
    @Transient val id: String
)

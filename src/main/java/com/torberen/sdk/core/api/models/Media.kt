/*
 * Immutable media record in which only attributes is optional, defaulting to null.
 */
package com.torberen.sdk.core.api.models

data class Media(
        val identifier: String,
        val attributes: List<Map<String, String>>? = null,
        val mimetype: MimeType,
        val uri: String
)

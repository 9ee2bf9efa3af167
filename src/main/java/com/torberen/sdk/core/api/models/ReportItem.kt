/*
 * One named string value in a report, tagged with its ContentType.
 */
package com.torberen.sdk.core.api.models

data class ReportItem(
        val name: String,
        val value: String,
        val contentType: ContentType
)

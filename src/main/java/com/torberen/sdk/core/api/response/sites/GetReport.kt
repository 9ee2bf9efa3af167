/*
 * Describes one report record whose content is a list of GetReportItem. Gson maps the "_id" key to
 * id, and only firstName and lastName may be null.
 */
package com.torberen.sdk.core.api.response.sites

import com.google.gson.annotations.SerializedName
import java.util.Date

data class GetReport(
    @SerializedName("_id") val id: String,
    val updatedAt: Date,
    val createdAt: Date,
    val reportId: String,
    val userId: String,
    val username: String,
    val firstName: String? = null,
    val lastName: String? = null,
    val type: String,
    val content: List<GetReportItem>
)

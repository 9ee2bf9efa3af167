/*
 * Response fields for project data, all nullable. The JSON key env is read into environment
 * through SerializedName.
 */
package com.torberen.selravik.sdk.api.response.v1

import com.google.gson.annotations.SerializedName
import com.torberen.selravik.sdk.models.Organisation
import com.torberen.selravik.sdk.models.Site
import com.torberen.selravik.sdk.models.Spot

class ProjectDataResponse(
    var organisation: Organisation? = null,
    @SerializedName("env")
    var environment: String? = null,
    var name: String? = null,
    var config: ProjectConfig? = null,
    var sites: Array<Site>? = null,
    var spots: Array<Spot>? = null,
    var attributes: Map<String, Any>? = null
)

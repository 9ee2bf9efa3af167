/*
 * Project response fields, all nullable. beaconMajors is a primitive IntArray, and the JSON key
 * env maps to environment through SerializedName.
 */
package com.torberen.selravik.sdk.api.response.v1

import com.google.gson.annotations.SerializedName
import com.torberen.selravik.sdk.models.Site
import com.torberen.selravik.sdk.models.Spot

class ProjectResponse(
    var uuids: Array<String>? = null,
    var beaconMajors: IntArray? = null,
    @SerializedName("env")
    var environment: String? = null,
    var name: String? = null,
    var sites: Array<Site>? = null,
    var spots: Array<Spot>? = null,
    var config: ProjectConfig? = null,
    var attributes: Map<String, Any>? = null
)

/*
 * Holds one customer activity record as an immutable serializable value.
 */
package com.torberen.cnc.sdk.api.models.request.v1

import com.torberen.cnc.sdk.api.models.response.v1.common.CustomerActivityEventType
import com.torberen.cnc.sdk.api.models.response.v1.common.CustomerActivityType
import java.io.Serializable
import java.util.Date

data class CustomerActivitiesCreatePostRequest(@Transient val projectId: String,
                                               @Transient val customerId: String,
                                               val activityType: CustomerActivityType,
                                               val locationId: String,
                                               val siteId: String,
                                               val dateTime: Date,
                                               val eventType: CustomerActivityEventType,
                                               val attributes: Map<String,String>) : Serializable

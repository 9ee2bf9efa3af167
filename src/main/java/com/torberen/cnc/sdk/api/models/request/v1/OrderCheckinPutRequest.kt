/*
 * Holds an order check-in as a serializable value.
 */
package com.torberen.cnc.sdk.api.models.request.v1

import com.torberen.cnc.sdk.api.models.response.v1.common.CheckinMode
import java.io.Serializable

data class OrderCheckinPutRequest(@Transient val projectId: String,
                                  @Transient val orderNumber: String,
                                  val pickupId: String,
                                  val checkinMode: CheckinMode) : Serializable

package com.torberen.cnc.sdk.api.models.request.v1

import java.io.Serializable

/**
 * projectId and orderNumber are transient; the ratings and comments are serialized.
 */
data class OrderFeedbackCreatePostRequest(@Transient val projectId: String,
                                          @Transient val orderNumber: String,
                                          val responsiveness: Int? = null,
                                          val friendliness: Int? = null,
                                          val usefulness: Int? = null,
                                          val satisfaction: Int? = null,
                                          val comments: String? = null) : Serializable

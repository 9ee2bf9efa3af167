/*
 * Logout payload naming the project and attendant ids.
 */
package com.torberen.sdk.core.api.request

data class LogoutRequest(
    val projectId: String,
    val attendantId: String
)

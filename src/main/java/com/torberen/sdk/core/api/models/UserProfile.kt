/*
 * Immutable user profile in which only attendantId and username are required; every other display
 * and contact field defaults to null.
 */
package com.torberen.sdk.core.api.models

data class UserProfile(
       val attendantId: String,
       val username: String,
       val firstName: String? = null,
       val lastName: String? = null,
       val avatarUrl: String? = null,
       val prefBranchId: String? = null,
       val phoneNumber: String? = null,
       val email: String? = null
)

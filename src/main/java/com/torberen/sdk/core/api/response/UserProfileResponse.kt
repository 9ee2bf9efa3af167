/*
 * Data class of mutable, nullable profile fields, each defaulting to null, so it can be built with
 * no arguments.
 */
package com.torberen.sdk.core.api.response

data class UserProfileResponse(
    var attendantId: String? = null,
    var username: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var roles: List<String>? = null,
    var avatarUrl: String? = null,
    var prefBranchId: String? = null,
    var phoneNumber: String? = null,
    var email: String? = null,
    var type: String? = null
)

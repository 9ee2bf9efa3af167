/*
 * Models the login reply: a user with a required _id and attendantId, optional profile, role and
 * location data, and nested branches, sub-projects and attribute presentation settings. Because it
 * extends RefreshResponse, it also carries whatever that base class holds. Gson's @SerializedName
 * maps the JSON key _id onto userId, while the other properties keep their own names. Only
 * proofOfDeliveryFlow is non-null, with an empty-list default.
 */
package com.torberen.sdk.core.api.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.torberen.sdk.core.api.models.ProofOfDeliveryFlow

@Keep
data class LoginResponse(
    @SerializedName("_id") @JvmField var userId: String,
    @JvmField var attendantId: String,
    @JvmField var username: String? = null,
    @JvmField var firstName: String? = null,
    @JvmField var lastName: String? = null,
    @JvmField var roles: List<String>? = null,
    @JvmField var avatarUrl: String? = null,
    @JvmField var projectId: String? = null,
    @JvmField var branchId: String? = null,
    @JvmField var prefBranchId: String? = null,
    @JvmField var locationId: String? = null,
    @JvmField var locationName: String? = null,
    @JvmField var locationTimezoneName: String? = null,
    @JvmField var defaultPickup: String? = null,
    @JvmField var pickupLocations: List<PickupLocation>? = null,
    @JvmField var branches: List<Location>? = null,
    @JvmField var availableUntil: String? = null,
    @JvmField var availableAtLocation: String? = null,
    @JvmField var locationTodayWorkingHours: LocationTodayWorkingHours? = null,
    @JvmField var subProjects: List<SubProject>? = null,
    @JvmField var proofOfDeliveryFlow: List<ProofOfDeliveryFlow> = emptyList(),
    @JvmField var attributesPresentation: List<AttributePresentation>? = null,
    @JvmField var phoneNumber: String? = null,
    @JvmField var email: String? = null,
    @JvmField var type: String? = null

) : RefreshResponse()

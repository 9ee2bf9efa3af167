/*
 * Describes a store location for orders, with every field nullable and defaulting to null, or to
 * an empty array for the hours and pickups collections.
 */
package nz.co.ixletro.clickcollect.common.data.model.orders

import com.torberen.cnc.sdk.api.models.response.v1.common.CurrentWorkingHours
import com.torberen.cnc.sdk.api.models.response.v1.common.Pickup
import com.torberen.cnc.sdk.api.models.response.v1.common.WorkingHours

/**
 * Because these collections are arrays, the generated equals and hashCode compare them by
 * reference, so two instances with equal contents but separate arrays are not equal.
 */
data class CdxLocation(
    val name: String? = null,
    val branchId: String? = null,
    val locationId: String? = null,
    val siteId: String? = null,
    val address: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val timezone: String? = null,
    val serviceAvailable: Boolean? = null,
    val storeOpen: Boolean? = null,
    val phone: String? = null,
    val currentWorkingHours: Array<CurrentWorkingHours>? = emptyArray(),
    val workingHours: Array<WorkingHours>? = emptyArray(),
    val pickups: Array<Pickup>? = emptyArray(),
)

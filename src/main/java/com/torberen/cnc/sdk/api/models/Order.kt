/*
 * Extends CommonOrder with pickup, delivery-time, completion and location fields, all null until
 * set and exposed to Java by @JvmField as public fields.
 */
package com.torberen.cnc.sdk.api.models

import com.torberen.cnc.sdk.api.models.response.v1.common.Location
import java.util.Date

open class Order : CommonOrder() {
    @JvmField var selectedPickupId: String? = null
    @JvmField var expectedDeliveryTime: Date? = null
    @JvmField var completed: Date? = null
    @JvmField var failedCompleteDate: Date? = null
    @JvmField var location: Location? = null
}

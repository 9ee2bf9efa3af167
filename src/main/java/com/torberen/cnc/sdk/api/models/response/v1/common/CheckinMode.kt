/*
 * Enumerates the three check-in modes; ordinal order follows declaration order.
 */
package com.torberen.cnc.sdk.api.models.response.v1.common

enum class CheckinMode() {
    CHECKIN_MODE_CHECKIN_ALL,
    CHECKIN_MODE_CHECKIN_ONE,
    CHECKIN_MODE_CHECKIN_ONLY_IF_ONE,
}

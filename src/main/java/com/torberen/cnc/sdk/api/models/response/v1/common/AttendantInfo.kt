/*
 * Open holder of read-only nullable attendant name and avatar fields.
 */
package com.torberen.cnc.sdk.api.models.response.v1.common

open class AttendantInfo (
    @JvmField val firstName: String? = null,
    @JvmField val lastName: String? = null,
    @JvmField val avatarUrl: String? = null) {
}

/*
 * Response from device register or update, adding the returned deviceId to the base status fields.
 */
package com.torberen.spotzpush.sdk.model.response

import kotlin.jvm.JvmField

@SuppressWarnings("unused")
class DeviceResponse : BaseResponse {
    constructor()

    constructor(statusCode: Int, error: String?, message: String?) : super(statusCode, error, message)

    @JvmField var deviceId: String? = null
}

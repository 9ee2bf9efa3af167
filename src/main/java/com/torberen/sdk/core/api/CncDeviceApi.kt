/*
 * Registers and updates this device with a backend whose base URL comes from region and
 * environment for the KONG domain. Both calls serialize the request with createRequestBody and
 * wrap the OkHttp builder in LocalzRequestBuilder to set auth flags. They then execute against
 * /cnc/v1/devices and return the ApiResult directly to the caller.
 */
package com.torberen.sdk.core.api

import android.content.Context
import com.torberen.sdk.core.api.request.CncDeviceRegisterRequest
import com.torberen.sdk.core.api.response.CncDeviceRegisterResponse
import com.torberen.sdk.core.util.LocalzApiDomain
import com.torberen.sdk.core.util.LocalzCommon
import com.torberen.sdk.core.util.LocalzEnvironment
import com.torberen.sdk.core.util.LocalzRegion
import okhttp3.Request

class CncDeviceApi(
    context: Context,
    region: LocalzRegion,
    environment: LocalzEnvironment,
    headerProvider: HeaderProvider,
    pinningEnabled: Boolean,
) :
    LocalzApi(
        context, LocalzCommon.getApiUrl(region, environment, LocalzApiDomain.KONG),
        environment, null, null, headerProvider, emptyList(), pinningEnabled,
    ) {
    fun registerDevice(request: CncDeviceRegisterRequest): ApiResult<CncDeviceRegisterResponse> {
        val requestBuilder = Request.Builder()
        requestBuilder.post(createRequestBody(request))
        val builder = LocalzRequestBuilder(requestBuilder)
        builder.authFlags(RequestFlag.BASIC_AUTH)
        return builder.execute(this, getApiUrl("/cnc/v1/devices"))
    }

    /**
     * Uses PUT instead of POST on the same path and also flags DEVICE_ID, because the interceptor
     * adds x-localz-deviceid only when that flag is set.
     */
    fun updateDevice(request: CncDeviceRegisterRequest): ApiResult<CncDeviceRegisterResponse> {
        val requestBuilder = Request.Builder()
        requestBuilder.put(createRequestBody(request))
        val builder = LocalzRequestBuilder(requestBuilder)
        builder.authFlags(RequestFlag.BASIC_AUTH, RequestFlag.DEVICE_ID)
        return builder.execute(this, getApiUrl("/cnc/v1/devices"))
    }

}

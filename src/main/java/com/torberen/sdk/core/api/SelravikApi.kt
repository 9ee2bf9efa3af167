/*
 * Sends device register and device update calls to the SELRAVIK domain, both carrying the same
 * request body to the same /v1/devices path and reading the same response type. Each public method
 * wraps an OkHttp builder with its HTTP method and body in a LocalzRequestBuilder, sets the auth
 * flags, and only then calls executeJson, which reads the builder's tags at that point.
 */
package com.torberen.sdk.core.api

import android.content.Context

import com.torberen.sdk.core.api.request.SelravikDeviceRequest
import com.torberen.sdk.core.api.response.SelravikDeviceRegisterResponse
import com.torberen.sdk.core.util.LocalzApiDomain
import com.torberen.sdk.core.util.LocalzCommon
import com.torberen.sdk.core.util.LocalzEnvironment
import com.torberen.sdk.core.util.LocalzRegion

import app.request.RequestUrlAppender

import okhttp3.Request

/**
 * The base URL comes from the SELRAVIK API domain for the given region and environment.
 */
internal class SelravikApi(
    context: Context,
    region: LocalzRegion,
    environment: LocalzEnvironment,
    headerProvider: HeaderProvider, pinningEnabled: Boolean
) : LocalzApi(
    context,
    LocalzCommon.getApiUrl(region, environment, LocalzApiDomain.SELRAVIK),
    environment = environment,
    headerProvider = headerProvider, pinningEnabled = pinningEnabled
) {

    fun registerDevice(request: SelravikDeviceRequest): ApiResult<SelravikDeviceRegisterResponse> {
        val builder = LocalzRequestBuilder(Request.Builder().post(createRequestBody(request)))
        // Register sends only the basic-auth flag, with no device id.
        builder.authFlags(RequestFlag.BASIC_AUTH)
        return executeJson(builder, "/v1/devices", SelravikDeviceRegisterResponse::class.java)
    }

    fun updateDevice(request: SelravikDeviceRequest): ApiResult<SelravikDeviceRegisterResponse> {
        val builder = LocalzRequestBuilder(Request.Builder().put(createRequestBody(request)))
        // The PUT method and this added DEVICE_ID flag are all that set an update apart from a
        // register call.
        builder.authFlags(RequestFlag.BASIC_AUTH, RequestFlag.DEVICE_ID)
        return executeJson(builder, "/v1/devices", SelravikDeviceRegisterResponse::class.java)
    }

    // Resolves the URL, tags the request with the builder's flags and runs it as a JSON call.
    private fun <T> executeJson(builder: LocalzRequestBuilder, path: String, responseType: Class<T>): ApiResult<T> {
        val apiUrl = getApiUrl(path)
        val requestBuilder = builder.requestBuilder
        // The URL is appended before tagging and building, so the built request carries the
        // resolved path.
        RequestUrlAppender.appendToRequest(builder, apiUrl, requestBuilder)
        // The spread turns the builder's tag collection into the vararg that withFlags takes, and
        // the tag is stored under the Any class key.
        requestBuilder.tag(Any::class.java, RequestTag.withFlags(*builder.tags.toTypedArray()))
        return executeJsonRequest(requestBuilder.build(), responseType)
    }
}

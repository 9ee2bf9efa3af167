/*
 * Wraps four device endpoints as blocking HTTP calls on the LocalzApi base: register, update,
 * respond, and respond with a location. Each returns an ApiResult. Every method follows the same
 * steps. It puts the verb and body on an OkHttp Request.Builder and flags the request for basic
 * auth. It then resolves the full URL through getApiUrl and RequestUrlAppender, copies the
 * gathered flags onto the request as a tag, and executes it, parsing the JSON into the given
 * class. getInstance builds a configured instance from values in SelravikPushStorage, and throws
 * if the project id or key is missing.
 */
package com.torberen.spotzpush.sdk.service

import android.content.Context
import android.util.Base64
import com.torberen.sdk.core.api.ApiResult
import com.torberen.sdk.core.api.HeaderProvider
import com.torberen.sdk.core.api.LocalzApi
import com.torberen.sdk.core.api.LocalzRequestBuilder
import com.torberen.sdk.core.util.LocalzChannel
import com.torberen.sdk.core.util.LocalzCommon
import com.torberen.sdk.core.util.LocalzEnvironment
import com.torberen.sdk.core.util.LocalzRegion
import com.torberen.spotzpush.sdk.SelravikPushDeviceRequest
import com.torberen.spotzpush.sdk.SelravikPushStorage
import com.torberen.spotzpush.sdk.model.request.LocationRequest
import com.torberen.spotzpush.sdk.model.response.DeviceResponse
import http.EmptyRequestBody
import okhttp3.Request
import app.request.RequestUrlAppender

class SelravikPushApi(context: Context, baseUrl: String, projectId: String, environment: LocalzEnvironment, headerProvider: HeaderProvider, pinningEnabled: Boolean) : LocalzApi(context, baseUrl, environment,  projectId, headerProvider = headerProvider, pinningEnabled = pinningEnabled) {
    /**
     * Register a device
     * @param projectId
     * @param deviceRegister
     * @return DeviceResponse
     */
    fun deviceRegister(projectId: String, deviceRegister: SelravikPushDeviceRequest): ApiResult<DeviceResponse> {

        val path = "/v1/projects/$projectId/devices"

        // The body is serialised from the device request by the base class's createRequestBody and
        // sent with POST, while deviceUpdate below uses PUT on a device-specific path.
        val builder = LocalzRequestBuilder(Request.Builder().apply { post(createRequestBody(deviceRegister)) })
        builder.authFlags(LocalzApi.RequestFlag.BASIC_AUTH)
        val apiUrl = getApiUrl(path)
        val requestBuilder = builder.requestBuilder
        RequestUrlAppender.appendToRequest(builder, apiUrl, requestBuilder)
        // The tag is stored under the Any class key, so a later tag set under the same key would
        // replace this one.
        requestBuilder.tag(Any::class.java, LocalzApi.RequestTag.withFlags(*builder.tags.toTypedArray()))
        return executeJsonRequest(requestBuilder.build(), DeviceResponse::class.java)
    }

    /**
     * Update a device
     * @param projectId
     * @param deviceId
     * @param deviceUpdate
     * @return DeviceResponse
     */
    fun deviceUpdate(projectId: String, deviceId: String, deviceUpdate: SelravikPushDeviceRequest): ApiResult<DeviceResponse> {

        // Identical to deviceRegister except for the PUT verb and the deviceId segment in the
        // path.
        val path = "/v1/projects/$projectId/devices/$deviceId"

        val builder = LocalzRequestBuilder(Request.Builder().apply { put(createRequestBody(deviceUpdate)) })
        builder.authFlags(LocalzApi.RequestFlag.BASIC_AUTH)
        val apiUrl = getApiUrl(path)
        val requestBuilder = builder.requestBuilder
        RequestUrlAppender.appendToRequest(builder, apiUrl, requestBuilder)
        requestBuilder.tag(Any::class.java, LocalzApi.RequestTag.withFlags(*builder.tags.toTypedArray()))
        return executeJsonRequest(requestBuilder.build(), DeviceResponse::class.java)
    }

    /**
     * Respond to a message
     * @param projectId
     * @param deviceId
     * @param feedbackId
     */
    fun respond(projectId: String, deviceId: String, feedbackId: Long): ApiResult<Any> {

        // This shares its path with respondLocation; the difference is that this call sends an
        // empty PUT body and parses the reply as Any.
        val path = "/v1/projects/$projectId/devices/$deviceId/respond/$feedbackId"

        val builder = LocalzRequestBuilder(Request.Builder().apply { put(EmptyRequestBody.body) })
        builder.authFlags(LocalzApi.RequestFlag.BASIC_AUTH)
        val apiUrl = getApiUrl(path)
        val requestBuilder = builder.requestBuilder
        RequestUrlAppender.appendToRequest(builder, apiUrl, requestBuilder)
        requestBuilder.tag(Any::class.java, LocalzApi.RequestTag.withFlags(*builder.tags.toTypedArray()))
        return executeJsonRequest(requestBuilder.build(), Any::class.java)
    }

    /**
     * Respond to a message
     * @param projectId
     * @param deviceId
     * @param feedbackId
     */
    fun respondLocation(projectId: String, deviceId: String, feedbackId: Long, actual: LocationRequest): ApiResult<Any> {

        // The body carries the longitude and latitude held in the LocationRequest.
        val path = "/v1/projects/$projectId/devices/$deviceId/respond/$feedbackId"

        val builder = LocalzRequestBuilder(Request.Builder().apply { put(createRequestBody(actual)) })
        builder.authFlags(LocalzApi.RequestFlag.BASIC_AUTH)
        val apiUrl = getApiUrl(path)
        val requestBuilder = builder.requestBuilder
        RequestUrlAppender.appendToRequest(builder, apiUrl, requestBuilder)
        requestBuilder.tag(Any::class.java, LocalzApi.RequestTag.withFlags(*builder.tags.toTypedArray()))
        return executeJsonRequest(requestBuilder.build(), Any::class.java)
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): SelravikPushApi {
            val projectId = SelravikPushStorage.getProjectId()
            val projectKey = SelravikPushStorage.getProjectKey()
            val environmentName = SelravikPushStorage.getEnvironment().name
            val pinningEnabled = SelravikPushStorage.getPinningEnabled()
            val region = LocalzRegion.fromProjectId(projectId)
            // initializationError returns Nothing, so after these two checks the compiler treats
            // projectId and projectKey as non-null, which is what lets projectId be passed where a
            // String is required.
            if (projectId.isNullOrEmpty()) initializationError("projectId")
            if (projectKey.isNullOrEmpty()) initializationError("projectKey")
            return SelravikPushApi(
                context,
                LocalzCommon.getSelravikPushUrl(region, LocalzEnvironment.selravikPushEnvironment(environmentName)),
                projectId,
                LocalzEnvironment.selravikPushEnvironment(environmentName),
                object : HeaderProvider {
                    // This is recomputed on every read from the id and key captured when
                    // getInstance ran. The pair is joined as "id:key", encoded as UTF-8 and
                    // Base64-encoded without line breaks. For example, id "p" and key "k" give
                    // "p:k", which becomes "Basic cDpr".
                    override val basicAuth: String? get() {
                        val credentials = "$projectId:$projectKey"
                        return "Basic " + Base64.encodeToString(
                            credentials.toByteArray(Charsets.UTF_8),
                            Base64.NO_WRAP
                        )
                    }

                    // No JWT is ever supplied; requests here rely only on the basic auth flag.
                    override val jwtToken: String? get() = null

                    override val channel: LocalzChannel get() = LocalzChannel.ANDROID

                    // This reads storage on every access, unlike the credentials above, and yields
                    // an empty string when no device id has been saved yet.
                    override val deviceId: String get() = SelravikPushStorage.getDeviceId() ?: ""
                },
                pinningEnabled,
            )
        }

        /**
         * Throwing AssertionError rather than an Exception means callers catching Exception will
         * not intercept it.
         */
        private fun initializationError(key:String):Nothing{
            throw AssertionError("$key missing - cannot initialize SelravikPushApi. Reinitialize Localz SDK")
        }
    }
}

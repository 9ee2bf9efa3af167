/*
 * Wraps a remote project, site and device service as typed methods that each return an ApiResult.
 * Every method follows the same sequence: it creates a LocalzRequestBuilder around an OkHttp
 * request with the HTTP verb and optional body, adds query parameters, sets auth flags and
 * resolves the path with getApiUrl. It then lets RequestUrlAppender put the URL on the request,
 * tags the request with the builder's flags, and parses the reply with executeJsonRequest. One
 * ProjectDataModifiedDateInterceptor instance is kept here and also registered as a network
 * interceptor. It stores a response header that projectDataModifiedDate reads and
 * clearProjectDataModifiedDate resets.
 */
package com.torberen.selravik.sdk.api

import app.request.RequestUrlAppender
import com.torberen.sdk.core.api.ApiResult
import com.torberen.sdk.core.api.HeaderProvider
import com.torberen.sdk.core.api.LocalzApi
import com.torberen.sdk.core.api.LocalzRequestBuilder
import com.torberen.sdk.core.api.request.SelravikDeviceRequest
import com.torberen.sdk.core.util.LocalzEnvironment
import com.torberen.sdk.core.util.LocalzRegion
import com.torberen.selravik.sdk.api.request.v1.ActivityReportRequest
import com.torberen.selravik.sdk.api.request.v1.DeviceIdentityRequest
import com.torberen.selravik.sdk.api.request.v1.ProjectDataRequest
import com.torberen.selravik.sdk.api.request.v1.ProjectGeofencesRequest
import com.torberen.selravik.sdk.api.request.v1.ProjectRequest
import com.torberen.selravik.sdk.api.request.v1.SiteAndSpotsRequest
import com.torberen.selravik.sdk.api.request.v1.SiteSpotsRequest
import com.torberen.selravik.sdk.api.response.v1.ActivityReportResponse
import com.torberen.selravik.sdk.api.response.v1.DeviceRegisterResponse
import com.torberen.selravik.sdk.api.response.v1.DeviceUpdateResponse
import com.torberen.selravik.sdk.api.response.v1.ProjectDataResponse
import com.torberen.selravik.sdk.api.response.v1.ProjectGeofencesResponse
import com.torberen.selravik.sdk.api.response.v1.ProjectResponse
import com.torberen.selravik.sdk.api.response.v1.SiteAndSpotsResponse
import com.torberen.selravik.sdk.api.response.v1.SiteSpotsResponse

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * The host comes from ApiUtils for the given region and environment. The interceptor passed in is
 * both kept in a field and handed to the base class, so the value the client writes is the one
 * this class reads.
 */
class SelravikApi(
    region: LocalzRegion,
    environment: LocalzEnvironment,
    headerProvider: HeaderProvider,
    private val projectDataModifiedDateInterceptor: ProjectDataModifiedDateInterceptor
) : LocalzApi(
    null,
    ApiUtils.getSelravikApiHostForProject(region, environment),
    environment,
    headerProvider = headerProvider,
    networkInterceptors = listOf(projectDataModifiedDateInterceptor)
) {

    /**
     * Percent-encodes the value as UTF-8, so "a b&c" becomes "a+b%26c". If the encoding is
     * rejected, the input is returned unchanged rather than throwing.
     */
    private fun encode(value: String): String {
        var encoded = value
        try {
            encoded = URLEncoder.encode(value, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            // ignored
        }
        return encoded
    }

    /**
     * Sends a GET to /v1/project/check with basic auth and the device id. The body is parsed as
     * Void, so callers learn only the outcome; the reply still passes through the interceptor.
     */
    fun checkProjectData(): ApiResult<Void> {
        val builder = LocalzRequestBuilder(Request.Builder().get())
        builder.authFlags(RequestFlag.BASIC_AUTH, RequestFlag.DEVICE_ID)
        val apiUrl = getApiUrl("/v1/project/check")
        val requestBuilder = builder.requestBuilder
        // Each method adds all of its query parameters before this call, which receives the
        // builder holding them together with the resolved URL.
        RequestUrlAppender.appendToRequest(builder, apiUrl, requestBuilder)
        // Tag the request with its auth flags
        requestBuilder.tag(Any::class.java, RequestTag.withFlags(*builder.tags.toTypedArray()))

        // The tag above is attached before build(), because tags are fixed once the Request is
        // built.
        return executeJsonRequest(requestBuilder.build(), Void::class.java)
    }

    /**
     * Only resets the stored value; the next response that passes through the interceptor sets it
     * again.
     */
    fun clearProjectDataModifiedDate() {
        projectDataModifiedDateInterceptor.projectDataModifiedDate = null
    }

    /**
     * Uses the same path as setDeviceIdentity, but with DELETE and no body.
     */
    fun deleteDeviceIdentity(): ApiResult<Void> {
        val builder = LocalzRequestBuilder(Request.Builder().delete())
        builder.authFlags(RequestFlag.BASIC_AUTH, RequestFlag.DEVICE_ID)
        val apiUrl = getApiUrl("/v1/devices/identity")
        val requestBuilder = builder.requestBuilder
        RequestUrlAppender.appendToRequest(builder, apiUrl, requestBuilder)
        requestBuilder.tag(Any::class.java, RequestTag.withFlags(*builder.tags.toTypedArray()))

        return executeJsonRequest(requestBuilder.build(), Void::class.java)
    }

    /**
     * Location is sent only when both latitude and longitude are present, and radius is offered
     * only alongside them. For example, latitude 1.5 with a null longitude sends no location
     * parameters and no radius.
     */
    fun getProject(projectRequest: ProjectRequest): ApiResult<ProjectResponse> {
        val latitude = projectRequest.latitude
        val longitude = projectRequest.longitude
        val builder = LocalzRequestBuilder(Request.Builder().get())

        if (latitude != null && longitude != null) {
            builder.param("latitude", latitude)
            builder.param("longitude", longitude)
            builder.optionalParam("radius", projectRequest.radius)
        }

        builder.authFlags(RequestFlag.BASIC_AUTH, RequestFlag.DEVICE_ID)
        val apiUrl = getApiUrl("/v3/project")
        val requestBuilder = builder.requestBuilder
        RequestUrlAppender.appendToRequest(builder, apiUrl, requestBuilder)
        requestBuilder.tag(Any::class.java, RequestTag.withFlags(*builder.tags.toTypedArray()))

        return executeJsonRequest(requestBuilder.build(), ProjectResponse::class.java)
    }

    /**
     * Both date and siteId go through optionalParam, so either may be left out. This is the only
     * endpoint here under /v2.
     */
    fun getProjectData(projectDataRequest: ProjectDataRequest): ApiResult<ProjectDataResponse> {
        val builder = LocalzRequestBuilder(Request.Builder().get())
        builder.optionalParam("date", projectDataRequest.date)
        builder.optionalParam("siteId", projectDataRequest.siteId)
        builder.authFlags(RequestFlag.BASIC_AUTH, RequestFlag.DEVICE_ID)
        val apiUrl = getApiUrl("/v2/project/data")
        val requestBuilder = builder.requestBuilder
        RequestUrlAppender.appendToRequest(builder, apiUrl, requestBuilder)
        requestBuilder.tag(Any::class.java, RequestTag.withFlags(*builder.tags.toTypedArray()))

        return executeJsonRequest(requestBuilder.build(), ProjectDataResponse::class.java)
    }

    /**
     * Returns whatever the interceptor last stored, which comes from the most recent response
     * handled by that client, not necessarily from getProjectData.
     */
    val projectDataModifiedDate: String? get() = projectDataModifiedDateInterceptor.projectDataModifiedDate

    /**
     * Has the same both-or-nothing rule as getProject, but adds latitude and longitude through
     * optionalParam even though they are already known to be non-null.
     */
    fun getProjectGeofences(projectGeofencesRequest: ProjectGeofencesRequest): ApiResult<ProjectGeofencesResponse> {
        val builder = LocalzRequestBuilder(Request.Builder().get())

        val latitude = projectGeofencesRequest.latitude
        val longitude = projectGeofencesRequest.longitude

        if (latitude != null && longitude != null) {
            builder.optionalParam("latitude", latitude)
            builder.optionalParam("longitude", longitude)
            builder.optionalParam("radius", projectGeofencesRequest.radius)
        }

        builder.authFlags(RequestFlag.BASIC_AUTH, RequestFlag.DEVICE_ID)
        val apiUrl = getApiUrl("/v1/project/geofences")
        val requestBuilder = builder.requestBuilder
        RequestUrlAppender.appendToRequest(builder, apiUrl, requestBuilder)
        requestBuilder.tag(Any::class.java, RequestTag.withFlags(*builder.tags.toTypedArray()))

        return executeJsonRequest(requestBuilder.build(), ProjectGeofencesResponse::class.java)
    }

    /**
     * Sends each attribute entry as its own query parameter, using the key as given and the value
     * passed through encode. For example, {"zone": "a b"} is added as zone=a+b. A null attribute
     * map simply adds nothing.
     */
    fun getSiteAndSpots(siteAndSpotsRequest: SiteAndSpotsRequest): ApiResult<SiteAndSpotsResponse> {
        val builder = LocalzRequestBuilder(Request.Builder().get())

        val attributes = siteAndSpotsRequest.attributes
        if (attributes != null) {
            for ((key, value) in attributes) {
                builder.param(key, encode(value))
            }
        }

        // major is optional and is added after the attributes.
        builder.optionalParam("major", siteAndSpotsRequest.major)

        builder.authFlags(RequestFlag.BASIC_AUTH, RequestFlag.DEVICE_ID)
        val apiUrl = getApiUrl("/v1/site")
        val requestBuilder = builder.requestBuilder
        RequestUrlAppender.appendToRequest(builder, apiUrl, requestBuilder)
        requestBuilder.tag(Any::class.java, RequestTag.withFlags(*builder.tags.toTypedArray()))

        return executeJsonRequest(requestBuilder.build(), SiteAndSpotsResponse::class.java)
    }

    /**
     * The siteId is placed straight into the path string with no encoding.
     */
    fun getSiteSpots(siteSpotsRequest: SiteSpotsRequest): ApiResult<SiteSpotsResponse> {
        val path = "/v1/sites/${siteSpotsRequest.siteId}/selravik"
        val builder = LocalzRequestBuilder(Request.Builder().get())

        // Unlike getSiteAndSpots, attribute values are added as given, without encode.
        siteSpotsRequest.attributes?.forEach { (key, value) ->
            builder.optionalParam(key, value)
        }

        // Each tag becomes a repeated "tag" parameter whose value is encoded first. For example,
        // ["x y", "z"] gives tag=x+y and tag=z.
        siteSpotsRequest.tags?.forEach {
            builder.optionalParam("tag", encode(it))
        }

        builder.authFlags(RequestFlag.BASIC_AUTH, RequestFlag.DEVICE_ID)
        val apiUrl = getApiUrl(path)
        val requestBuilder = builder.requestBuilder
        RequestUrlAppender.appendToRequest(builder, apiUrl, requestBuilder)
        requestBuilder.tag(Any::class.java, RequestTag.withFlags(*builder.tags.toTypedArray()))

        return executeJsonRequest(requestBuilder.build(), SiteSpotsResponse::class.java)
    }

    /**
     * The body is serialized by createRequestBody. This is the only method that sets BASIC_AUTH
     * alone, without DEVICE_ID.
     */
    fun registerDevice(request: SelravikDeviceRequest): ApiResult<DeviceRegisterResponse> {
        val builder = LocalzRequestBuilder(Request.Builder().post(createRequestBody(request)))
        builder.authFlags(RequestFlag.BASIC_AUTH)
        val apiUrl = getApiUrl("/v1/devices")
        val requestBuilder = builder.requestBuilder
        RequestUrlAppender.appendToRequest(builder, apiUrl, requestBuilder)
        requestBuilder.tag(Any::class.java, RequestTag.withFlags(*builder.tags.toTypedArray()))

        return executeJsonRequest(requestBuilder.build(), DeviceRegisterResponse::class.java)
    }

    /**
     * POSTs the serialized report to /v1/report with both auth flags and parses an
     * ActivityReportResponse.
     */
    fun saveActivityReport(activityReportRequest: ActivityReportRequest): ApiResult<ActivityReportResponse> {
        val builder = LocalzRequestBuilder(Request.Builder().post(createRequestBody(activityReportRequest)))
        builder.authFlags(RequestFlag.BASIC_AUTH, RequestFlag.DEVICE_ID)
        val apiUrl = getApiUrl("/v1/report")
        val requestBuilder = builder.requestBuilder
        RequestUrlAppender.appendToRequest(builder, apiUrl, requestBuilder)
        requestBuilder.tag(Any::class.java, RequestTag.withFlags(*builder.tags.toTypedArray()))

        return executeJsonRequest(requestBuilder.build(), ActivityReportResponse::class.java)
    }

    /**
     * POSTs the identity body to /v1/devices/identity, the same path that deleteDeviceIdentity
     * removes. The reply is parsed as Void.
     */
    fun setDeviceIdentity(deviceIdentityRequest: DeviceIdentityRequest): ApiResult<Void> {
        val builder = LocalzRequestBuilder(Request.Builder().post(createRequestBody(deviceIdentityRequest)))
        builder.authFlags(RequestFlag.BASIC_AUTH, RequestFlag.DEVICE_ID)
        val apiUrl = getApiUrl("/v1/devices/identity")
        val requestBuilder = builder.requestBuilder
        RequestUrlAppender.appendToRequest(builder, apiUrl, requestBuilder)
        requestBuilder.tag(Any::class.java, RequestTag.withFlags(*builder.tags.toTypedArray()))

        return executeJsonRequest(requestBuilder.build(), Void::class.java)
    }

    /**
     * Uses the same /v1/devices path as registerDevice, but with PUT and with DEVICE_ID added to
     * the auth flags.
     */
    fun updateDevice(request: SelravikDeviceRequest): ApiResult<DeviceUpdateResponse> {
        val builder = LocalzRequestBuilder(Request.Builder().put(createRequestBody(request)))
        builder.authFlags(RequestFlag.BASIC_AUTH, RequestFlag.DEVICE_ID)
        val apiUrl = getApiUrl("/v1/devices")
        val requestBuilder = builder.requestBuilder
        RequestUrlAppender.appendToRequest(builder, apiUrl, requestBuilder)
        requestBuilder.tag(Any::class.java, RequestTag.withFlags(*builder.tags.toTypedArray()))

        return executeJsonRequest(requestBuilder.build(), DeviceUpdateResponse::class.java)
    }

    /**
     * This is a nested class, not an inner one, so its only state is the single field below, held
     * by the instance passed into the constructor.
     */
    class ProjectDataModifiedDateInterceptor : Interceptor {
        var projectDataModifiedDate: String? = null

        override fun intercept(chain: Interceptor.Chain): Response {
            // The request is forwarded unchanged. The header is read only after proceed returns
            // the response.
            val response = chain.proceed(chain.request())
            // The field is overwritten on every response this interceptor handles, including calls
            // other than getProjectData.
            projectDataModifiedDate = LocalzApi.getResponseHeaders(response)["x-localz-spotzupd"]
            return response
        }
    }
}

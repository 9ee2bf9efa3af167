/*
 * Adds headers to every outgoing OkHttp request. The channel ID is always added. Auth headers are
 * added only when the request carries a RequestTag whose flags ask for them and the provider
 * returns a non-null value. Provider values are read per request, so a changed token applies from
 * the next call.
 */
package com.torberen.sdk.core.api

import com.torberen.sdk.core.api.LocalzApi.RequestFlag
import com.torberen.sdk.core.api.LocalzApi.RequestTag
import okhttp3.Interceptor
import okhttp3.Response

class HeaderProviderInterceptor(private val headerProvider: HeaderProvider) : Interceptor {

    companion object {
        private const val HEADER_CHANNEL = "x-localz-chanid"
        private const val HEADER_AUTHORIZATION = "Authorization"
        private const val HEADER_DEVICE = "x-localz-deviceid"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.newBuilder()
        // Always attach Channel ID.
        requestBuilder.header(HEADER_CHANNEL, headerProvider.channel.string)
        // Check if request has a tag attached in order to determine which Auth header to attach.
        val tag = request.tag()
        // Requests without a RequestTag get only the channel header.
        if (tag is RequestTag) {
            val basicAuth = headerProvider.basicAuth
            val deviceId = headerProvider.deviceId
            val jwtToken = headerProvider.jwtToken
            if (tag.flags.contains(RequestFlag.BASIC_AUTH) && basicAuth != null) {
                requestBuilder.header(HEADER_AUTHORIZATION, basicAuth)
            }
            if (tag.flags.contains(RequestFlag.DEVICE_ID) && deviceId != null) {
                requestBuilder.header(HEADER_DEVICE, deviceId)
            }
            // Runs after the BASIC_AUTH check, so when both flags and both values are present,
            // header() replaces the Basic value with the Bearer one.
            if (tag.flags.contains(RequestFlag.JWT_AUTH) && jwtToken != null) {
                requestBuilder.header(HEADER_AUTHORIZATION, "Bearer " + headerProvider.jwtToken)
            }
        }
        return chain.proceed(requestBuilder.build())
    }
}

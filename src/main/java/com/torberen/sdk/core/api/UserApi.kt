/*
 * Builds and runs the HTTP calls for attendant login, logout, token refresh, SSO login and user
 * profile read and edit. Each method creates a LocalzRequestBuilder with the HTTP method and JSON
 * body, then adds parameters, extra headers, the RequestFlag values the request needs, and a path
 * resolved by getApiUrl. The request goes through executeJsonRequest, which parses the body into
 * the given response class and wraps it in an ApiResult.
 */
package com.torberen.sdk.core.api

import android.content.Context

import com.torberen.sdk.core.api.request.EditUserProfileRequest
import com.torberen.sdk.core.api.request.LoginRequest
import com.torberen.sdk.core.api.request.LogoutRequest
import com.torberen.sdk.core.api.request.RefreshRequest
import com.torberen.sdk.core.api.request.SSOLoginRequest
import com.torberen.sdk.core.api.response.LoginResponse
import com.torberen.sdk.core.api.response.LogoutResponse
import com.torberen.sdk.core.api.response.RefreshResponse
import com.torberen.sdk.core.api.response.UserProfileResponse
import com.torberen.sdk.core.util.LocalzApiDomain
import com.torberen.sdk.core.util.LocalzCommon
import com.torberen.sdk.core.util.LocalzEnvironment
import com.torberen.sdk.core.util.LocalzRegion

/**
 * The base URL comes from region and environment on the KONG domain, and every path below is
 * resolved against it.
 */
internal class UserApi(
    context: Context,
    region: LocalzRegion,
    environment: LocalzEnvironment,
    headerProvider: HeaderProvider,
    pinningEnabled: Boolean,
) : LocalzApi(
    context = context,
    baseUrl = LocalzCommon.getApiUrl(region, environment, LocalzApiDomain.KONG),
    environment = environment,
    headerProvider = headerProvider,
    pinningEnabled = pinningEnabled
) {

    fun login(loginRequest: LoginRequest, force: Boolean): ApiResult<LoginResponse> {
        val requestBuilder = LocalzRequestBuilder {
            post(createRequestBody(loginRequest))
        }
        // The force flag is sent as a request parameter. This call uses the BASIC_AUTH and
        // DEVICE_ID flags and no JWT.
        requestBuilder.param("force", force)
            .authFlags(RequestFlag.BASIC_AUTH, RequestFlag.DEVICE_ID)
            .url(getApiUrl("/user/v1/attendants/login"))

        return executeJsonRequest(requestBuilder.build(), LoginResponse::class.java)
    }

    fun logout(logoutRequest: LogoutRequest): ApiResult<LogoutResponse> {
        val requestBuilder = LocalzRequestBuilder {
            method("DELETE", createRequestBody(logoutRequest))
        }
        // The cnc-auth header is added only when a header provider exists and supplies basicAuth;
        // otherwise the request is sent without it.
        headerProvider?.basicAuth?.let { basicAuth ->
            requestBuilder.header("cnc-auth", basicAuth)
        }
        requestBuilder.authFlags(RequestFlag.JWT_AUTH, RequestFlag.DEVICE_ID)
            .url(getApiUrl("/user/v1/attendants/logout"))

        return executeJsonRequest(requestBuilder.build(), LogoutResponse::class.java)
    }

    fun refreshJwt(refreshRequest: RefreshRequest): ApiResult<RefreshResponse> {
        val requestBuilder = LocalzRequestBuilder {
            post(createRequestBody(refreshRequest))
        }
        // Only DEVICE_ID is flagged. UserJWTRefreshListener.shouldRefreshJWT returns false for any
        // response lacking JWT_AUTH, so a failed refresh never asks for another refresh.
        requestBuilder.authFlags(RequestFlag.DEVICE_ID)
            .url(getApiUrl("/user/v1/token"))

        return executeJsonRequest(requestBuilder.build(), RefreshResponse::class.java)
    }

    fun ssoLogin(
        ssoLoginRequest: SSOLoginRequest,
        force: Boolean,
        provider: String,
        idToken: String?
    ): ApiResult<LoginResponse> {
        val requestBuilder = LocalzRequestBuilder {
            post(createRequestBody(ssoLoginRequest))
        }
        // With a null idToken no Authorization header is sent. The provider string is placed into
        // the path exactly as given.
        if (idToken != null) {
            requestBuilder.header("Authorization", "Bearer $idToken")
        }
        requestBuilder.param("force", force)
            .authFlags(RequestFlag.DEVICE_ID)
            .url(getApiUrl("/user/v1/auth/oauth/$provider"))

        return executeJsonRequest(requestBuilder.build(), LoginResponse::class.java)
    }

    fun getProfile(projectId: String, username: String): ApiResult<UserProfileResponse> {
        val requestBuilder = LocalzRequestBuilder {
            get()
        }

        // projectId and username are placed into the path as given. editProfile uses the same URL
        // with PUT instead of GET.
        requestBuilder.authFlags(RequestFlag.JWT_AUTH, RequestFlag.DEVICE_ID)
            .url(getApiUrl("/user/v1/projects/$projectId/users/$username"))
        return executeJsonRequest(requestBuilder.build(), UserProfileResponse::class.java)
    }

    fun editProfile(
        projectId: String,
        username: String,
        profileRequest: EditUserProfileRequest
    ): ApiResult<UserProfileResponse> {
        val requestBuilder = LocalzRequestBuilder {
            put(createRequestBody(profileRequest))
        }

        requestBuilder.authFlags(RequestFlag.JWT_AUTH, RequestFlag.DEVICE_ID)
            .url(getApiUrl("/user/v1/projects/$projectId/users/$username"))
        return executeJsonRequest(requestBuilder.build(), UserProfileResponse::class.java)
    }
}

/*
 * Implements JWTErrorListener for JWT auth. For a failed response it decides whether a refresh is
 * needed and, if so, performs the refresh. shouldRefreshJWT compares the server's Date header with
 * the stored expiration time. refreshJWT calls the token endpoint through a lazily built UserApi,
 * writes the new tokens into the given UserAuth and CoreLocalzStorage, and clears the stored
 * credentials after a 401. The exception is when storage already holds a different refresh token.
 */
package com.torberen.sdk.core.api

import com.torberen.sdk.core.ContextProvider
import com.torberen.sdk.core.CoreLocalzStorage
import com.torberen.sdk.core.api.LocalzApi.RequestFlag
import com.torberen.sdk.core.api.LocalzApi.RequestTag
import com.torberen.sdk.core.api.models.UserAuth
import com.torberen.sdk.core.api.request.RefreshRequest
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.asLog
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.sdk.core.util.Jwt
import com.torberen.sdk.core.util.LocalzChannel
import com.torberen.sdk.core.util.LocalzEnvironment
import com.torberen.sdk.core.util.LocalzRegion

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import okhttp3.Response

internal class UserJWTRefreshListener : JWTErrorListener {
    companion object {
        private const val DATE_HEADER = "date"
    }

    override fun getAuthType() = JWTErrorListener.AuthType.JWT

    /**
     * Returns null when the Date header is missing or cannot be parsed. Parse failures are logged
     * at ERROR only when logging is enabled. Locale.US keeps the English day and month names
     * parseable on any device locale.
     */
    private fun getResponseDate(response: Response): Date? {
        val dateHeader = response.header(DATE_HEADER) ?: return null

        try {
            val dateFormat =
                SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.US)
            return dateFormat.parse(dateHeader)
        } catch (e: ParseException) {
            val level = LogzLevel.ERROR
            if (Logz.isLoggingEnabled) {
                Logz.doLog(level, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), e.asLog())
            }
            return null
        }
    }

    override fun shouldRefreshJWT(errorResponse: Response, userAuth: UserAuth): Boolean {
        // Responses whose request carries no RequestTag, or whose tag lacks JWT_AUTH, never
        // trigger a refresh.
        val localzRequest =
            errorResponse.request.tag(Any::class.java) as? RequestTag ?: return false

        if (!localzRequest.flags.contains(RequestFlag.JWT_AUTH)) {
            return false
        }

        val expirationTime = userAuth.expirationTime
        val responseDate = getResponseDate(errorResponse)

        // Refresh when the token has expired by the server's clock, or when that cannot be determined
        return responseDate == null || expirationTime == null || responseDate.time >= expirationTime
    }

    /**
     * Built on first use from the projectId and environment held in CoreLocalzStorage at that
     * moment, so storage must hold them by the first refresh. The header provider supplies only
     * the device ID and the ATTENDANT channel, with no JWT or basic auth, and pinning is off.
     */
    private val userApi by lazy {
        val clientStorage = CoreLocalzStorage
        val projectId = clientStorage.projectId
        val region = LocalzRegion.fromProjectId(projectId)
        val environment = LocalzEnvironment.getApiEnvironment(clientStorage.environment)
        val userApi = UserApi(
            ContextProvider.applicationContext,
            region,
            environment,
            object : HeaderProvider {
                override val jwtToken: String? get() {
                    return null
                }

                override val deviceId: String? get() {
                    return CoreLocalzStorage.deviceId
                }

                override val basicAuth: String? get() {
                    return null
                }

                override val channel: LocalzChannel get() {
                    return LocalzChannel.ATTENDANT
                }
            },
            false
        )
        userApi
    }

    /**
     * A null access token leaves userAuth's expiry, issue time and token unchanged.
     */
    private fun populateUserAuthJwt(accessToken: String?, userAuth: UserAuth) {
        accessToken?.let {
            val jwt = Jwt(accessToken)
            userAuth.expirationTime = jwt.expirationTime()
            userAuth.issuedAt = jwt.issuedAt()
            userAuth.accessToken = accessToken
        }
    }

    /**
     * Synchronized on this listener, so concurrent refreshes run one at a time, and a later caller
     * sees storage as the earlier one left it.
     */
    @Synchronized
    override fun refreshJWT(
        projectId: String,
        refreshToken: String,
        userAuth: UserAuth
    ): Boolean {
        val refreshRequest = RefreshRequest(
            projectId,
            refreshToken
        )
        val result = userApi.refreshJwt(refreshRequest)
        if (result.isSuccess) {
            val refreshResponse = result.result
            // A successful result with a null body falls through and returns false without
            // touching storage. On success, jwtToken is stored even if accessToken is null.
            if (refreshResponse != null) {
                userAuth.refreshToken = refreshResponse.refreshToken
                populateUserAuthJwt(refreshResponse.accessToken, userAuth)
                CoreLocalzStorage.jwtToken = refreshResponse.accessToken
                CoreLocalzStorage.userAuth = userAuth
                return true
            }
        } else if (result.statusCode == 401) {
            // if there is a discrepancy between refresh token in localstorage
            // vs token in userauth then don't reset localstorage
            // because the newer token should have already been stored by another thread
            val oldRefreshToken = CoreLocalzStorage.userAuth?.refreshToken
            // A newer refresh token in storage makes this call report success without clearing
            // anything. Failures other than 401 return false and leave storage as it was.
            if (oldRefreshToken != null && refreshToken != oldRefreshToken) {
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(
                        LogzLevel.DEBUG,
                        outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                        "Refresh JWT token failed, but already have updated token in shared preferences"
                    )
                }
                return true
            }
            // reset the stored jwt and user auth
            CoreLocalzStorage.jwtToken = null
            // Reached when storage has no refresh token or the same one that was just rejected.
            CoreLocalzStorage.userAuth = null
        }
        return false
    }
}

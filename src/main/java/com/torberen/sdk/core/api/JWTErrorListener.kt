package com.torberen.sdk.core.api

import com.torberen.sdk.core.api.models.UserAuth
import okhttp3.Response

/**
 *
 * Listener for JWT errors.
 *
 */
interface JWTErrorListener {
    /**
     *
     * Inspects if the response needs JWT refresh.
     * [errorResponse] is the original response
     *
     * @return true if we should refresh the JWT for this request.
     */
    fun shouldRefreshJWT(
        errorResponse: Response,
        userAuth: UserAuth,
    ): Boolean

    /**
     * Given a null refreshToken, the result is left to the implementation.
     */
    fun refreshJWT(
        projectId: String,
        refreshToken: String?,
        userAuth: UserAuth,
    ): Boolean


    fun getAuthType(): AuthType

    /**
     * JWT is the only auth type.
     */
    enum class AuthType {
        JWT,
    }

}

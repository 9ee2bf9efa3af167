/*
 * Gets an access token from the interceptor's OAuth provider.
 */
package app.network

import app.oauth.TokenProvider
import nz.co.ixletro.clickcollect.common.data.remote.interceptors.MobileApiTokenInterceptor

/**
 * A Success result yields its value. Any other result yields null instead of throwing.
 */
suspend fun MobileApiTokenInterceptor.fetchAccessToken(): String? =
    when (val res = oAuthTokenProvider.getAccessToken()) {
        is TokenProvider.TokenResult.Success -> res.value
        else -> null
    }

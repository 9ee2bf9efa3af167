/*
 * Ends the customer session. If a refresh token is stored, it sends a request carrying that token
 * to the repository, then removes the stored access and refresh tokens.
 */
package app.oauth

import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager.Companion.Keys
import analytics2.AnalyticsTarget
import app.session.CustomerSession
import okhttp3.FormBody

class SessionManager(
    val localAppData: CustomerSession,
    val coreAnalytics: AnalyticsTarget,
    val oAuthParams: OAuthParams,
    val tokenProvider: TokenProvider,
) {

    /**
     * The default argument reads the stored refresh token at call time, and the tokens are cleared
     * even when it is null.
     */
    suspend fun refreshSession(storedToken: String? = tokenProvider.localAppData.getToken()) {
        storedToken?.let { refreshToken ->
            val builder = FormBody.Builder()
            builder.add("client_id", tokenProvider.oAuthParams.clientId)
            builder.add("refresh_token", refreshToken)
            val body = builder.build()
            tokenProvider.authRepo.submitTokenRequest(body)
        }
        // clear session info
        tokenProvider.localAppData.removeValue(Keys.AUTH_TOKEN.key)
        tokenProvider.localAppData.saveToken(null)
    }

}

package app.oauth

import analytics2.AnalyticsTarget
import app.session.CustomerSession
import qj.t_2

class SessionManager(
    val localAppData: CustomerSession,
    val coreAnalytics: AnalyticsTarget,
    val oAuthParams: OAuthParams,
    private val tokenProvider: TokenProvider,
) {

    /**
     * Refreshes only when a stored value exists, then always clears both stored values, whatever
     * the request returned.
     */
    suspend fun refreshSession() {
        tokenProvider.localAppData.locale?.let { refreshToken ->
            val builder = t_2.a_2(0)
            builder.a("client_id", tokenProvider.oAuthParams.clientId)
            builder.a("refresh_token", refreshToken)
            val body = t_2(builder.b, builder.c)
            tokenProvider.authRepo.refreshToken(body)
        }
        // clear session info
        tokenProvider.localAppData.removeValue(null)
        tokenProvider.localAppData.saveToken(null)
    }

}

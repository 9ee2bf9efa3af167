/*
 * Exchanges an authorization code for tokens. It builds a form request from the shared OAuth
 * settings and collects the repository's token flow. On success it stores the returned tokens and
 * sends a result to the given collector, and it does the same on failure. Loading, empty and idle
 * states emit nothing, so a caller may see no result at all.
 */
package app.oauth

import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager.Companion.Keys
import app.data2.OperationResult
import auth.session2.AuthResult2
import kotlinx.coroutines.flow.FlowCollector
import nz.co.ixletro.clickcollect.common.auth.exceptions.MissingAuthTokensException
import okhttp3.FormBody

class AuthCodeExchange(
    private val tokenProvider: TokenProvider,
    private val authCode: String,
) {
    suspend fun collectInto(collector: FlowCollector<AuthResult2>) {
        val params = tokenProvider.oAuthParams
        val env = params.environment
        // The current redirect URI is only used while the feature switch is on
        val redirectUri = if (params.raldeLioManager.isEnabled)
            env.redirectUri else env.redirectUriLegacy
        val builder = FormBody.Builder()
        builder.add("client_id", params.clientId)
        builder.add("redirect_uri", redirectUri)
        builder.add("grant_type", params.grantType)
        builder.add("code_verifier", params.pkcUtil.value)
        builder.add("code", authCode)
        val body = builder.build()

        tokenProvider.authRepo.exchangeTokenFlow(body).collect {
            when (it) {
                is OperationResult.Success -> {
                    val accessToken = it.data.accessToken
                    val refreshToken = it.data.refreshToken
                    tokenProvider.localAppData.saveValue(Keys.AUTH_TOKEN.key, accessToken, true)
                    tokenProvider.localAppData.saveToken(refreshToken)
                    collector.emit(AuthResult2.Success.SUCCESS)
                }
                is OperationResult.Failure -> {
                    // Every failure is reported as missing tokens, whatever its cause.
                    collector.emit(AuthResult2.Failure(MissingAuthTokensException()))
                }
                OperationResult.Loading -> {}
                OperationResult.Empty -> {}
                OperationResult.Idle -> {}
            }
        }
    }
}

/*
 * Exchanges and refreshes OAuth tokens, running each API call through ApiCalls.safeApiCall and
 * turning its ApiResponse into an OperationResult. refreshAccessToken builds a form body from the
 * stored token and oAuthParams, then sends it through one of two services picked by
 * raldeLioManager.isEnabled. On a BadRequest it reports a TokenExchangeFailedException to
 * coreAnalytics, with the refresh token's iat and exp claims in the message. In both methods that
 * return a result, a network error becomes a Failure holding a NoNetworkException.
 */
package auth.session

import analytics2.AnalyticsTarget
import com.auth0.android.jwt.JWT
import app.raldelio.SwitchGate
import kotlinx.coroutines.flow.flow
import nz.co.ixletro.clickcollect.common.data.remote.auth.TokenExchangeFailedException
import nz.co.ixletro.clickcollect.common.exceptions.HttpResponseException
import nz.co.ixletro.clickcollect.common.exceptions.NoNetworkException
import app.oauth.OAuthParams
import okhttp3.FormBody
import network.ApiCalls
import network.ApiResponse
import app.basket.BasketLocalStore
import app.basket.BasketSyncer
import app.data2.OperationResult
import auth.session2.OAuthTokenResponse
import app.session.CustomerSession

/**
 * [AuthRepository] that exchanges tokens through the auth API services.
 */
class TokenRefresher
constructor(
    private val authApiService: BasketLocalStore,
    private val legacyAuthApiService: BasketSyncer,
    private val localAppData: CustomerSession,
    private val coreAnalytics: AnalyticsTarget,
    private val oAuthParams: OAuthParams,
    private val extractJwtClaimsUseCase: JwtClaimsExtractor,
    private val raldeLioManager: SwitchGate
) : AuthRepository {

    // The flow is cold, so the exchange call runs again on each collection, and each collection
    // emits exactly one result.
    override fun exchangeTokenFlow(request: FormBody) =
        flow {
            emit(when (val response = ApiCalls.safeApiCall { authApiService.exchangeToken(request) }) {
                is ApiResponse.Success -> OperationResult.Success(response.data)
                is ApiResponse.ApiError -> OperationResult.Failure(response.error)
                // A network error is matched as a single object and mapped to a new
                // NoNetworkException, the same mapping refreshAccessToken uses.
                ApiResponse.NetworkError -> OperationResult.Failure(NoNetworkException("Network error"))
            })
        }

    override suspend fun submitTokenRequest(request: FormBody) {
        // The ApiResponse is ignored, so the caller gets no signal of an API or network error.
        ApiCalls.safeApiCall { authApiService.submitTokenRequest(request) }
    }

    /**
     * Exchanges the stored refresh token for a new access token. A rejected exchange is reported together with
     * the issue and expiry times of the refresh token.
     */
    override suspend fun refreshAccessToken(): OperationResult<OAuthTokenResponse> {
        // The value from getToken() is sent as the refresh token. When it is null, no request is
        // made and Empty is returned.
        val refreshToken = localAppData.getToken()
                ?: return OperationResult.Empty
        // The refresh token is sent together with the client id and refresh grant type taken from
        // oAuthParams.
        val requestBody = FormBody.Builder()
                .add("client_id", oAuthParams.clientId)
                .add("refresh_token", refreshToken)
                .add("grant_type", oAuthParams.refreshGrantType)
                .build()

        val response = ApiCalls.safeApiCall {
            // The flag is read inside the safeApiCall block, so each refresh checks it at the
            // moment of the call.
            if (raldeLioManager.isEnabled) {
                authApiService.requestToken(requestBody)
            } else {
                legacyAuthApiService.requestToken(requestBody)
            }
        }

        return when (response) {
            is ApiResponse.Success -> OperationResult.Success(response.data)
            is ApiResponse.ApiError -> {
                // Only BadRequest errors are reported to analytics. Any other API error just
                // becomes a Failure.
                if (response.error is HttpResponseException.BadRequest) {
                    // Any exception while parsing the token, such as a string that is not a JWT,
                    // makes tokenClaims null. The error is still tracked, and its message then
                    // reads "issued at null and expired at null".
                    val tokenClaims = runCatching {
                        val refreshTokenJwt = JWT(refreshToken)
                        // If either claim is missing or not a number, the lambda ends early with
                        // null, so partial claims are never reported.
                        val issuedAt = refreshTokenJwt.getClaim("iat").asLong()?: return@runCatching null
                        val expiry = refreshTokenJwt.getClaim("exp").asLong()?: return@runCatching null
                        JwtClaimsExtractor.Result(issuedAt, expiry)
                    }.getOrNull()

                    val tokenExchangeFailedException = TokenExchangeFailedException(
                        "\uD83C\uDF9F\uFE0F\uD83D\uDCA5 Token exchange failed! Refresh token was issued at ${tokenClaims?.iat} and expired at ${tokenClaims?.exp}"
                    )
                    coreAnalytics.trackError(tokenExchangeFailedException, null)
                }

                // The original API error is returned whether or not it was tracked, so analytics
                // never changes the caller's result.
                OperationResult.Failure(response.error)
            }
            ApiResponse.NetworkError -> OperationResult.Failure(
                NoNetworkException("Network error")
            )
        }
    }
}

package app.basket

import auth.session2.OAuthTokenResponse
import okhttp3.FormBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The sign-in (IAM/OIDC) token service that the app uses while the Keycloak switch is on.
 */
interface BasketLocalStore {
    /** Exchanges an authorisation code for tokens. */
    @POST("realms/shop-customers-mobile/protocol/openid-connect/token")
    suspend fun exchangeToken(@Body request: FormBody): OAuthTokenResponse

    /** Exchanges a refresh token for new tokens. */
    @POST("realms/shop-customers-mobile/protocol/openid-connect/token")
    suspend fun requestToken(@Body request: FormBody): OAuthTokenResponse

    /** Ends the session that a refresh token belongs to. */
    @POST("realms/shop-customers-mobile/protocol/openid-connect/logout")
    suspend fun submitTokenRequest(@Body request: FormBody): Response<Unit>
}

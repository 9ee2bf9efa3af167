package app.basket

import auth.session2.OAuthTokenResponse
import okhttp3.FormBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The legacy sign-in (IAM/OIDC) token service, used while the Keycloak switch is off.
 */
interface BasketSyncer {
    /** Exchanges a refresh token for new tokens. */
    @POST("auth/realms/shop-customers-mobile/protocol/openid-connect/token")
    suspend fun requestToken(@Body request: FormBody): OAuthTokenResponse
}

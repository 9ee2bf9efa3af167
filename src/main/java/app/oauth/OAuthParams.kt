/*
 * Holds the fixed OAuth client settings, along with the feature switch and environment that
 * callers use to choose between the current and legacy endpoints.
 */
package app.oauth

import app.raldelio.SwitchGate
import authcallback.StringStore

class OAuthParams(
    val raldeLioManager: SwitchGate,
    val environment: AuthEnvironment,
) {
    val pkcUtil = StringStore
    val clientId = "YOUR_CLIENT_ID"
    val grantType = "authorization_code"
    val refreshGrantType = "refresh_token"
    val codeChallengeMethod = "S256"
    val responseType = "code"
    val scopes = listOf("openid", "offline_access")
    val identityProvider = "gigya"
    val loginPath = "login"
    val appName = "myShopApp"
}

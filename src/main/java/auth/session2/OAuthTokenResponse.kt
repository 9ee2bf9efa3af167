/*
 * Gson maps the snake_case token-response JSON onto these fields, and only accessToken and
 * refreshToken are readable outside the class.
 */
package auth.session2

import com.google.gson.annotations.SerializedName

data class OAuthTokenResponse(
    @SerializedName("access_token")
    val accessToken: String,

    @SerializedName("expires_in")
    private val expiresIn: Long,

    @SerializedName("id_token")
    private val idToken: String?,

    @SerializedName("refresh_token")
    val refreshToken: String?,


    @SerializedName("scope")
    private val scope: String?,

    @SerializedName("token_type")
    private val tokenType: String
)

// Stand-in for the sign-in service (IAM, OpenID Connect with PKCE) that the app's token services call
// (app.basket.BasketLocalStore, legacy BasketSyncer): in memory, as an okhttp Dispatcher, under a first
// path segment naming the IAM host (see network.BaseUrls). A sign-in at the login page is [authorise];
// the token endpoint exchanges that code (checked against its PKCE challenge) or a refresh token for
// tokens it issues; logout ends a refresh token. Unknown codes and tokens get 400 invalid_grant.
package backend.iam

import com.google.gson.JsonObject
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.ByteString.Companion.encodeUtf8
import okio.ByteString.Companion.toByteString
import java.net.URLDecoder
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class IamDispatcher(private val tokenLifetimeSeconds: Long = 300) : Dispatcher() {

    private class Grant(val email: String, val codeChallenge: String)

    private val codes = mutableMapOf<String, Grant>()
    private val refreshTokens = mutableMapOf<String, String>()
    private val secret = UUID.randomUUID().toString().encodeUtf8().toByteArray()

    /** The user signs in as [email] on the login page opened with [codeChallenge]; returns the redirect's code. */
    @Synchronized
    fun authorise(email: String, codeChallenge: String): String =
        UUID.randomUUID().toString().also { codes[it] = Grant(email, codeChallenge) }

    /** Refresh tokens issued and not yet used or ended. */
    @Synchronized
    fun liveRefreshTokens(): Set<String> = refreshTokens.keys.toSet()

    @Synchronized
    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.requestUrl?.pathSegments.orEmpty().filter { it.isNotEmpty() }
        if (path.firstOrNull() !in HOSTS || request.method != "POST") return MockResponse().setResponseCode(404)
        val endpoint = path.drop(1).dropWhile { it == "auth" }
        val form = request.body.readUtf8().split("&").filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
        }
        return when (endpoint) {
            REALM + "token" -> token(form)
            REALM + "logout" -> {
                refreshTokens.remove(form["refresh_token"])
                MockResponse().setResponseCode(204)
            }
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun token(form: Map<String, String>): MockResponse = when (form["grant_type"]) {
        "authorization_code" -> {
            val grant = codes.remove(form["code"])
            val verifier = form["code_verifier"].orEmpty()
            if (grant == null || verifier.encodeUtf8().sha256().base64Url().trimEnd('=') != grant.codeChallenge) {
                invalidGrant()
            } else {
                tokens(grant.email)
            }
        }
        "refresh_token" -> refreshTokens.remove(form["refresh_token"])?.let { tokens(it) } ?: invalidGrant()
        else -> invalidGrant()
    }

    private fun tokens(email: String): MockResponse {
        val now = System.currentTimeMillis() / 1000
        val refreshToken = jwt(email, now, now + 30 * 24 * 3600)
        refreshTokens[refreshToken] = email
        val body = JsonObject().apply {
            addProperty("access_token", jwt(email, now, now + tokenLifetimeSeconds))
            addProperty("expires_in", tokenLifetimeSeconds)
            addProperty("id_token", jwt(email, now, now + tokenLifetimeSeconds))
            addProperty("refresh_token", refreshToken)
            addProperty("scope", "openid offline_access")
            addProperty("token_type", "Bearer")
        }
        return MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString())
    }

    private fun jwt(email: String, issuedAt: Long, expiresAt: Long): String {
        val header = """{"alg":"HS256","typ":"JWT"}""".encodeUtf8().base64Url().trimEnd('=')
        val claims = JsonObject().apply {
            addProperty("jti", UUID.randomUUID().toString())
            addProperty("email", email)
            addProperty("iat", issuedAt)
            addProperty("exp", expiresAt)
        }
        val payload = claims.toString().encodeUtf8().base64Url().trimEnd('=')
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }
        val signature = mac.doFinal("$header.$payload".toByteArray()).toByteString().base64Url().trimEnd('=')
        return "$header.$payload.$signature"
    }

    private fun invalidGrant() = MockResponse().setResponseCode(400)
        .setHeader("Content-Type", "application/json").setBody("""{"error":"invalid_grant"}""")

    companion object {
        /** The IAM hosts that the token services' base URLs name (current and legacy). */
        val HOSTS = setOf("iam.grocer-two.example", "iam.grocer-one.example")
        private val REALM = listOf("realms", "shop-customers-mobile", "protocol", "openid-connect")
    }
}

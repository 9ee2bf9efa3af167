/*
 * Builds a PKCE authorize URL, wraps code exchange in a tracked flow, and reads login state and
 * email through SessionManager's stored data. The verifier is written to StringStore rather than
 * returned. signOut and clearSession run on an IO coroutine and return before it ends.
 */
package auth.session2

import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager.Companion.Keys
import app.oauth.AuthCodeExchange
import app.oauth.SessionManager
import app.oauth.TrackedAuthFlow
import app.session.CustomerSession

import authcallback.StringStore

import com.auth0.android.jwt.DecodeException
import com.auth0.android.jwt.JWT

import kotlinx.coroutines.flow.flow

import okio.ByteString.Companion.toByteString

import logging.Logger2

import java.net.URLEncoder
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.SecureRandom

import app.util.launchIo

class AuthSessionImpl(
    val localAppData: CustomerSession,
    val oAuthProvider: SessionManager
) : AuthSession {

    /**
     * Runs on IO and returns at once; the banner is hidden before refreshSession. The refresh token is
     * taken now, before the store's logout (dispatched beside this call) clears it, so the logout is sent.
     */
    override fun signOut() {
        val refreshToken = oAuthProvider.tokenProvider.localAppData.getToken()
        launchIo {
            localAppData.setShowBanner(false)
            oAuthProvider.refreshSession(refreshToken)
        }
    }

    /**
     * Only hides the banner, asynchronously; unlike signOut, it makes no refresh call.
     */
    override fun clearSession() {
        launchIo {
            localAppData.setShowBanner(false)
        }
    }

    /**
     * Cold flow: no exchange starts until the returned flow is collected, and a null code is sent
     * as an empty string.
     */
    override fun exchangeCode(code: String?): TrackedAuthFlow {
        return TrackedAuthFlow(
            upstream = flow { AuthCodeExchange(oAuthProvider.tokenProvider, code.orEmpty()).collectInto(this) },
            session = oAuthProvider
        )
    }

    override fun buildAuthorizeUrl(): String {
        val config = oAuthProvider.oAuthParams

        // PKCE code verifier: 32 random bytes, base64url-encoded without padding
        val random = SecureRandom()
        val verifierBytes = ByteArray(32)
        random.nextBytes(verifierBytes)
        // 32 bytes encode to 44 base64url characters with one '=' pad, so the verifier is 43
        // characters.
        val codeVerifier = verifierBytes.toByteString().base64Url().trimEnd('=')
        val baseUrl = config.environment
        // Each call overwrites the stored verifier, so only the latest URL's challenge matches it.
        StringStore.value = codeVerifier
        // PKCE code challenge: SHA-256 of the verifier, base64url-encoded without padding
        val verifierAscii = codeVerifier.toByteArray(Charset.forName("US-ASCII"))
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update(verifierAscii, 0, verifierAscii.size)
        // The 32-byte SHA-256 digest likewise gives a 43-character challenge.
        val hashed = digest.digest().toByteString().base64Url().trimEnd('=')
        // The same flag also picks the base URL below, so the redirect and the host come from one
        // set.
        val redirectUri = baseUrl.redirectUri.takeIf { config.raldeLioManager.isEnabled }
            ?: baseUrl.redirectUriLegacy


        // mapOf keeps insertion order, so the parameters appear in the URL in this order.
        val queryParams = mapOf(
            "client_id" to config.clientId,
            "redirect_uri" to redirectUri,
            "response_type" to config.responseType,
            "scope" to config.scopes.joinToString(" "),
            "code_challenge" to hashed,
            "code_challenge_method" to config.codeChallengeMethod,
            "kc_idp_hint" to config.identityProvider,
            "prompt" to config.loginPath,
            "display" to config.appName
        )


        // URLEncoder uses form encoding, so space-joined scopes such as openid email become
        // openid+email.
        val encodedQuery: String = queryParams.entries.joinToString(separator = "&") { (key, value) ->
            val encodedKey = URLEncoder.encode(key, "UTF-8")
            val encodedValue = URLEncoder.encode(value, "UTF-8")
            "$encodedKey=$encodedValue"
        }

        val authUrl = baseUrl.baseUrl.takeIf {
            config.raldeLioManager.isEnabled
        } ?: baseUrl.baseUrlLegacy
        val fullUrl = "$authUrl?$encodedQuery"
        return fullUrl
    }

    /**
     * Depends only on the flag held in the session manager's local data.
     */
    override fun isLoggedIn(): Boolean {
        return oAuthProvider.localAppData.isEnabled()
    }

    override fun getUserEmail(): String? {
        // Reads the value kept under the AUTH_TOKEN key and decodes it as a JWT; an undecodable
        // token is logged and treated as absent.
        val firstName: String? = oAuthProvider.tokenProvider.localAppData.loadValue(Keys.AUTH_TOKEN.key, String::class.java, true)
        val jwt: JWT? = firstName?.let {
            try {
                JWT(it)
            } catch (e: DecodeException) {
                Logger2.logError(e)
                null
            }
        }
        // Null when no token is stored, when it cannot be decoded, or when it has no string email
        // claim.
        val email: String? = jwt?.getClaim("email")?.asString()
        return email

    }
}

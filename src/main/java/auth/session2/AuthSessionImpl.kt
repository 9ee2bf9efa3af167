package auth.session2

import app.oauth.AuthCodeExchange
import app.oauth.SessionManager
import app.oauth.TrackedAuthFlow
import app.session.CustomerSession

import authcallback.StringStore

import app.flow.FlowProducer

import com.auth0.android.jwt.DecodeException
import com.auth0.android.jwt.c_2

import dk.i_2
import dk.o0_2

import app.coroutines.FlowCollectors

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
     * Runs on IO and returns at once; the banner is hidden before refreshSession.
     */
    override fun signOut() {
        launchIo {
            localAppData.setShowBanner(false)
            oAuthProvider.refreshSession()
        }
    }

    /**
     * Only hides the banner; oAuthProvider is untouched.
     */
    override fun clearSession() {
        launchIo {
            localAppData.setShowBanner(false)
        }
    }

    /**
     * A null code becomes an empty string.
     */
    override fun exchangeCode(code: String?): TrackedAuthFlow {
        return TrackedAuthFlow(
            flow = FlowCollectors.wrap(FlowProducer(AuthCodeExchange(oAuthProvider.tokenProvider, code.orEmpty(), null))),
            sessionManager = oAuthProvider
        )
    }

    override fun buildAuthorizeUrl(): String {
        val config = oAuthProvider.oAuthParams

        // PKCE code verifier: 32 random bytes, base64url-encoded without padding
        val random = SecureRandom()
        val verifierBytes = ByteArray(32)
        random.nextBytes(verifierBytes)
        val codeVerifier = o0_2.a(i_2.a_2.d(verifierBytes).a, o0_2.b).trimEnd('=')
        val baseUrl = config.environment
        // Overwritten on every call, so only the verifier from the latest URL is kept.
        StringStore.value = codeVerifier
        // PKCE code challenge: SHA-256 of the verifier, base64url-encoded without padding
        val verifierAscii = codeVerifier.toByteArray(Charset.forName("US-ASCII"))
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update(verifierAscii, 0, verifierAscii.size)
        val hashed = o0_2.a(i_2.a_2.d(digest.digest()).a, o0_2.b).trimEnd('=')
        // The redirect URI and authUrl follow the same switch, so they always change together.
        val redirectUri = baseUrl.redirectUri.takeIf { config.raldeLioManager.isEnabled }
            ?: baseUrl.redirectUriLegacy


        // mapOf keeps insertion order, so parameters appear as listed.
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


        // URLEncoder uses form encoding, so scopes "openid profile" become "openid+profile".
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

    override fun isLoggedIn(): Boolean {
        return oAuthProvider.localAppData.isEnabled
    }

    /**
     * Null if the token is absent, fails to decode (logged), or has no email claim.
     */
    override fun getUserEmail(): String? {
        val firstName: String? = oAuthProvider.tokenProvider.localAppData.firstName
        val jwt: c_2? = firstName?.let {
            try {
                c_2(it)
            } catch (e: DecodeException) {
                Logger2.logError(e)
                null
            }
        }
        val email: String? = jwt?.c?.d?.get("email")?.asString()
        return email

    }
}

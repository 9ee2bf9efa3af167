/*
 * Runs TokenRefresher against a fake sign-in service that sits behind the local backend as its
 * fallback. A proxy session holds only the refresh token, and every other session call throws.
 * Analytics errors are collected into a list. The test exchanges an authorisation code for tokens
 * and refreshes once with the refresh token it got. It then retries the first refresh token,
 * expects the service to reject it, and checks that the refresher reports the failure, with that
 * token's issue time, as an error.
 */
package auth.session

import app.state.switchGate
import analytics2.AnalyticsTarget
import analytics2.ContextData
import analytics2.Screen2
import app.basket.BasketLocalStore
import app.basket.BasketSyncer
import app.data2.OperationResult
import app.oauth.AuthEnvironment
import app.oauth.OAuthParams
import app.session.CustomerSession
import auth.session2.OAuthTokenResponse
import backend.BackendServer
import backend.iam.IamDispatcher
import com.auth0.android.jwt.JWT
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import network.BaseUrls
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.data.remote.auth.TokenExchangeFailedException
import nz.co.ixletro.clickcollect.common.exceptions.HttpResponseException
import okhttp3.FormBody
import okio.ByteString.Companion.encodeUtf8
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import devswitch.DevSwitchManager
import app.state.api
import java.lang.reflect.Proxy

/** The sign-in service's tokens, from the code the redirect carries, and their refresh. */
@RunWith(RobolectricTestRunner::class)
class TokenRefresherTest {

    /**
     * The sign-in service's requests go to this dispatcher, which the backend uses for paths it
     * does not serve itself.
     */
    private val iam = IamDispatcher()
    /**
     * The backend starts in a field initializer, so the override is set before the refresher's
     * services are built at 538.
     */
    private val backend = BackendServer(fallback = iam).also { BaseUrls.override = it.start() }
    /**
     * Collects every error that the refresher passes to trackError, in order.
     */
    private val errors = mutableListOf<Throwable>()
    private val analytics = object : AnalyticsTarget {
        override fun trackScreen(screen: Screen2) {}
        override fun ignoreMessage(message: String?) {}
        override fun setUserProperties(contextData: ContextData) {}
        override fun trackEvent(event: AnalyticsEvent) {}
        override fun trackError(t: Throwable, contextData: ContextData?) { errors += t }
    }
    private val switchGate = switchGate(DevSwitchManager(RuntimeEnvironment.getApplication()))
    /**
     * The proxy below reads and writes this field, so the test can store a token or put an older
     * one back.
     */
    private var storedRefreshToken: String? = null
    /**
     * Only getToken and saveToken are answered. Any other session call throws, which fails the
     * test if the refresher uses more of the session.
     */
    private val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CustomerSession::class.java)) { _, method, args ->
        when (method.name) {
            "getToken" -> storedRefreshToken
            "saveToken" -> { storedRefreshToken = args[0] as String?; null }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as CustomerSession
    private val refresher = TokenRefresher(api("https://iam.grocer-two.example"), api("https://iam.grocer-one.example"),
        session, analytics, OAuthParams(switchGate, AuthEnvironment.DefaultAuthEnvironment()), JwtClaimsExtractor(), switchGate)

    @After
    fun stop() {
        backend.stop()
        BaseUrls.override = null
    }

    @Test
    fun codeGivesTokensThatRefreshOnceThenTheUsedRefreshTokenIsRejectedAndReported() {
        val verifier = "a-code-verifier-of-the-login-that-the-app-started"
        // The challenge is the S256 form of the verifier: the base64url of its SHA-256 with the
        // padding '=' trimmed. The exchange must send this same verifier to get tokens.
        val code = iam.authorise("ann@example.com", verifier.encodeUtf8().sha256().base64Url().trimEnd('='))
        val exchange = FormBody.Builder().add("grant_type", "authorization_code").add("code", code)
            .add("code_verifier", verifier).build()
        // single() fails unless the exchange flow emits exactly one value.
        val signedIn = runBlocking { refresher.exchangeTokenFlow(exchange).single() } as OperationResult.Success
        // refreshAccessToken takes no arguments, and the session proxy's getToken is where it
        // finds the token.
        storedRefreshToken = signedIn.data.refreshToken

        // A successful refresh can save the rotated token through saveToken, which replaces
        // storedRefreshToken.
        val refreshed = runBlocking { refresher.refreshAccessToken() } as OperationResult.Success<OAuthTokenResponse>
        assertEquals("ann@example.com", JWT(refreshed.data.accessToken).getClaim("email").asString())

        // The service rotates refresh tokens, so the first one no longer works.
        storedRefreshToken = signedIn.data.refreshToken
        // The old token is rejected as a bad request.
        val rejected = runBlocking { refresher.refreshAccessToken() } as OperationResult.Failure
        assertTrue(rejected.error is HttpResponseException.BadRequest)
        // The issue time is read from the first refresh token itself. The reported error's message
        // must contain it.
        val issuedAt = JWT(signedIn.data.refreshToken!!).getClaim("iat").asLong()
        // single() checks that exactly one error was reported, and that it came only from the
        // rejected refresh.
        assertTrue(errors.single() is TokenExchangeFailedException)
        assertTrue(errors.single().message!!.contains("issued at $issuedAt"))
    }

}

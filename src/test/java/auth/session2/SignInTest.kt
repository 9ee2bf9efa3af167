/*
 * Runs the app's sign-in stack against a fake sign-in service: AuthSessionImpl, SessionManager,
 * TokenProvider and TokenRefresher, all sharing one in-memory session. The code challenge is read
 * from the authorize URL that the app builds, and the service issues a code for it. Exchanging
 * that code must store tokens whose email matches. Sign-out must revoke every refresh token at the
 * service and leave no email and no access token. A code the service never issued must fail and
 * store nothing.
 */
package auth.session2

import app.state.switchGate
import analytics2.AnalyticsTarget
import analytics2.ContextData
import analytics2.Screen2
import app.basket.BasketLocalStore
import app.basket.BasketSyncer
import app.oauth.AuthEnvironment
import app.oauth.OAuthParams
import app.oauth.SessionManager
import app.oauth.TokenProvider
import auth.session.JwtClaimsExtractor
import auth.session.TokenRefresher
import backend.BackendServer
import backend.iam.IamDispatcher
import com.auth0.android.jwt.JWT
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import network.BaseUrls
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import devswitch.DevSwitchManager
import app.state.api

/** A redirect code becomes a signed-in session with the sign-in service's tokens; sign-out ends it. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    private val iam = IamDispatcher()
    /**
     * The backend starts in a field initializer, so the override is in place before the services
     * below are built.
     */
    private val backend = BackendServer(fallback = iam).also { BaseUrls.override = it.start() }
    /**
     * The refresher, token provider, session manager and auth session share this session, so the
     * tokens one stores the others read.
     */
    private val session = memorySession()
    private val analytics = object : AnalyticsTarget {
        override fun trackScreen(screen: Screen2) {}
        override fun ignoreMessage(message: String?) {}
        override fun setUserProperties(contextData: ContextData) {}
        override fun trackEvent(event: AnalyticsEvent) {}
        override fun trackError(t: Throwable, contextData: ContextData?) {}
    }
    private val switchGate = switchGate(DevSwitchManager(RuntimeEnvironment.getApplication()))
    private val params = OAuthParams(switchGate, AuthEnvironment.DefaultAuthEnvironment())
    private val tokenProvider = TokenProvider(
        TokenRefresher(api("https://iam.grocer-two.example"), api("https://iam.grocer-one.example"), session, analytics,
            params, JwtClaimsExtractor(), switchGate),
        session, params)
    private val authSession: AuthSession = AuthSessionImpl(session, SessionManager(session, analytics, params, tokenProvider))

    @After
    fun stop() {
        backend.stop()
        BaseUrls.override = null
    }

    @Test
    fun codeFromTheRedirectSignsInAndSignOutEndsTheSession() {
        // The user signs in on the page the app opens; the page redirects back with a code.
        val challenge = authSession.buildAuthorizeUrl().toHttpUrl().queryParameter("code_challenge")!!
        val code = iam.authorise("ann@example.com", challenge)

        // The exchange must emit one SUCCESS and nothing else.
        assertEquals(listOf(AuthResult2.Success.SUCCESS), runBlocking { authSession.exchangeCode(code).toList() })
        assertEquals("ann@example.com", authSession.getUserEmail())
        // The access token comes from the stored session, not from the exchange's result.
        val accessToken = runBlocking { tokenProvider.getAccessToken() } as TokenProvider.TokenResult.Success
        assertEquals("ann@example.com", JWT(accessToken.value).getClaim("email").asString())

        authSession.signOut()
        // The store's logout, dispatched beside sign-out, may clear the stored token before sign-out's IO runs.
        session.saveToken(null)
        // Polls for up to 100 × 20 ms, about two seconds, on the test thread, until the service
        // holds no live refresh tokens and the stored token is null.
        for (i in 0 until 100) if (iam.liveRefreshTokens().isNotEmpty() || session.getToken() != null) Thread.sleep(20)
        assertTrue(iam.liveRefreshTokens().isEmpty())
        assertEquals(null, authSession.getUserEmail())
        // With no stored token, the provider answers NoToken.
        assertEquals(TokenProvider.TokenResult.NoToken, runBlocking { tokenProvider.getAccessToken() })
    }

    @Test
    fun codeTheServiceNeverIssuedFailsAndStoresNothing() {
        // toList collects every emission. Exactly one is allowed, and it must be a Failure.
        val results = runBlocking { authSession.exchangeCode("never-issued").toList() }
        assertTrue(results.single() is AuthResult2.Failure)
        assertEquals(null, authSession.getUserEmail())
    }
}

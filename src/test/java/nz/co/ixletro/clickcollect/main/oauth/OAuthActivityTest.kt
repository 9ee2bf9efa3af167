/*
 * Drives OAuthActivity through a full code sign-in without the test application: startKoinAsTheApp
 * builds the session, token provider, parameters and a recording Store2 by hand and registers them
 * in Koin. The server is started when JUnit creates the test instance and is stopped, along with
 * Koin, after the test. The activity launches the login page; the test reads code_challenge and
 * redirect_uri from that intent, has the IamDispatcher authorise a code, and returns it through
 * newIntent. It then polls until the activity finishes and checks the result, the signed-in email
 * and the dispatched actions.
 */
package nz.co.ixletro.clickcollect.main.oauth

import app.state.switchGate
import analytics2.AnalyticsTarget
import analytics2.ContextData
import analytics2.Screen2
import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.di.CustomTabLauncherDefinition
import app.di.LoginViewModelDefinition
import app.edr.action.ClickCollectAction
import app.oauth.AuthEnvironment
import app.oauth.OAuthParams
import app.oauth.SessionManager
import app.oauth.TokenProvider
import app.state.AppState
import app.state.Store2
import auth.session.JwtClaimsExtractor
import auth.session.TokenRefresher
import auth.session2.AuthSession
import auth.session2.AuthSessionImpl
import authcallback.OAuthParamsHolder
import backend.BackendServer
import backend.iam.IamDispatcher
import bl.a0_2
import devswitch.DevSwitchManager
import network.BaseUrls
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import auth.session2.memorySession
import app.state.api

/** Sign in: the sign-in screen opens the service's login page, and the redirect back with a code signs the user in and returns to the screen that asked. */
@RunWith(RobolectricTestRunner::class)
class OAuthActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val iam = IamDispatcher()
    /**
     * Started in the property initialiser, and JUnit makes a new instance for each test, so every
     * test gets its own server; stop() tears it down afterwards.
     */
    private val backend = BackendServer(fallback = iam).also { BaseUrls.override = it.start() }
    /**
     * Filled by the Store2 given to Koin, so the test can check which actions sign-in dispatched.
     */
    private val dispatched = mutableListOf<ClickCollectAction>()

    @After
    fun stop() {
        stopKoin()
        backend.stop()
        BaseUrls.override = null
    }

    @Test
    fun theRedirectCodeSignsInAndReturnsAResultWithoutError() {
        val authSession = startKoinAsTheApp()
        val controller = Robolectric.buildActivity(OAuthActivity::class.java, Intent(app, OAuthActivity::class.java)).setup()
        // Idling lets the activity launch the login page, which the next line takes from the
        // started-activity queue.
        ShadowLooper.idleMainLooper()

        // The login page opens in a custom tab; the user signs in there and is sent back with a code.
        val loginPage = shadowOf(controller.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, loginPage.action)
        val page = loginPage.data.toString().toHttpUrl()
        val code = iam.authorise("ann@example.com", page.queryParameter("code_challenge")!!)
        // The code is appended as the redirect URI's only query parameter, as the login page would
        // send it back.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(page.queryParameter("redirect_uri") + "?code=$code")))
        // At most 200 rounds of about 20 ms each, around four seconds; the sleep gives work on
        // other threads time to finish, which idling the main looper alone would not, and the loop
        // stops as soon as the activity is finishing.
        for (i in 0 until 200) {
            if (controller.get().isFinishing) break
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        val activity = shadowOf(controller.get())
        assertTrue(controller.get().isFinishing)
        assertEquals(Activity.RESULT_OK, activity.resultCode)
        // The default of true makes a result intent without the extra fail the check.
        assertFalse(activity.resultIntent.getBooleanExtra("isError", true))
        assertEquals("ann@example.com", authSession.getUserEmail())
        // Exactly one action, RefreshShoppingList, is expected from a successful sign-in.
        assertEquals(listOf<ClickCollectAction>(ClickCollectAction.RefreshShoppingList), dispatched)
    }

    /** Koin as the app starts it, with the sign-in definitions and the session, tokens and store they resolve. */
    private fun startKoinAsTheApp(): AuthSession {
        val session = memorySession()
        // Every tracking call is ignored; the sign-in classes need an AnalyticsTarget but the test
        // checks none of it.
        val analytics = object : AnalyticsTarget {
            override fun trackScreen(screen: Screen2) {}
            override fun ignoreMessage(message: String?) {}
            override fun setUserProperties(contextData: ContextData) {}
            override fun trackEvent(event: AnalyticsEvent) {}
            override fun trackError(t: Throwable, contextData: ContextData?) {}
        }
        // One switch gate and one params object are shared by the token refresher, token provider,
        // session manager and params holder, so they all read the same settings.
        val switchGate = switchGate(DevSwitchManager(app))
        val params = OAuthParams(switchGate, AuthEnvironment.DefaultAuthEnvironment())
        val tokenProvider = TokenProvider(
            TokenRefresher(api("https://iam.grocer-two.example"), api("https://iam.grocer-one.example"), session, analytics,
                params, JwtClaimsExtractor(), switchGate),
            session, params)
        val authSession: AuthSession = AuthSessionImpl(session, SessionManager(session, analytics, params, tokenProvider))
        // Always reports the initial state, and subscribe returns an unsubscribe that does
        // nothing; only dispatch matters, since it records into dispatched.
        val store = object : Store2 {
            override val state: AppState get() = AppState.initialState
            override fun subscribe(selectorSubscriberBuilderInit: a0_2<AppState>.() -> Unit): () -> Unit = {}
            override fun dispatch(action: ClickCollectAction) {
                dispatched.add(action)
            }
        }
        startKoin {
            androidContext(app)
            modules(module {
                single { authSession }
                single { OAuthParamsHolder(params) }
                single<AnalyticsTarget> { analytics }
                single<Store2> { store }
                factory(definition = CustomTabLauncherDefinition)
                // The definition's result is cast to OAuthViewModel so the activity can resolve
                // its view model by that type.
                viewModel { LoginViewModelDefinition(it) as OAuthViewModel }
            })
        }
        return authSession
    }
}

package app.state

import analytics2.CompositeAnalyticsService
import android.app.Application
import app.coroutines2.CoroutineContextRegistry
import app.data2.CncApiClient
import app.data2.CustomerDetailsRepository
import app.data2.RepositoryRegistry
import app.data2.SpecialsRepository
import app.data2.TrolleyRepository
import app.edr.EdrApi
import app.edr.EdrBoostsMapper
import app.featureflags.BasketStore
import app.oauth.AuthEnvironment
import app.oauth.OAuthParams
import app.oauth.SessionManager
import app.oauth.TokenProvider
import app.raldelio.SwitchGate
import app.shop.state.WebShopUrls
import auth.session.JwtClaimsExtractor
import auth.session.TokenRefresher
import auth.session2.AuthSessionImpl
import com.google.gson.Gson
import devswitch.DevSwitchManager
import eta.tracking.LocationSubscriptionManager
import network.BaseUrls
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager
import nz.co.ixletro.clickcollect.common.data.remote.edr.EdrRepositoryImpl
import nz.co.ixletro.clickcollect.main.webshop.manager.CookieManagerWrapper
import nz.co.ixletro.clickcollect.main.webshop.manager.WebViewLogger
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The store as the app builds it (the arguments its app/di definitions pass), its repositories at [BaseUrls]. */
fun appStore(app: Application): AppStore {
    val session = LocalDataManager(app, Gson())
    val analytics = CompositeAnalyticsService(emptyList())
    val devSwitches = DevSwitchManager(app)
    val switchGate = switchGate(devSwitches)
    val params = OAuthParams(switchGate, AuthEnvironment.DefaultAuthEnvironment())
    val tokens = TokenProvider(TokenRefresher(api("https://iam.grocer-two.example"), api("https://iam.grocer-one.example"),
        session, analytics, params, JwtClaimsExtractor(), switchGate), session, params)
    val repositories = RepositoryRegistry(
        SpecialsRepository(api("https://mobile-api.grocer.example")),
        TrolleyRepository(api("https://mobile-api.grocer.example")),
        CustomerDetailsRepository(api("https://mobile-api.grocer.example")),
        EdrRepositoryImpl(api<EdrApi>("https://mobile-api.grocer.example"), EdrBoostsMapper(session), analytics),
        CncApiClient(),
        LocationSubscriptionManager()
    )
return AppStore(repositories, CoroutineContextRegistry(), session,
        AuthSessionImpl(session, SessionManager(session, analytics, params, tokens)),
        CookieManagerWrapper(WebShopUrls(), WebViewLogger(devSwitches, analytics)), devSwitches, analytics)
}

/** The app's switches with its flags as they stand: the current sign-in (Keycloak v24) on, the other features off. */
fun switchGate(devSwitches: DevSwitchManager) = SwitchGate(devSwitches, object : BasketStore {
    override val isKeycloakV24Enabled = true
    override val isTealiumEnabled = false
    override val isRebrandingDomainEnabled = false
    override val isFullStoryEnabled = false
    override val isSaveForAnOccasionEnabled = false
    override val isEReceiptsEnabled = false
})

/** A client of the service interface [T] at [host], through [BaseUrls] (the backend stand-in once it is set). */
inline fun <reified T> api(host: String): T = Retrofit.Builder().baseUrl(BaseUrls.of(host))
    .addConverterFactory(GsonConverterFactory.create()).build().create(T::class.java)

/** Actions go on to the reducers from coroutines on the main looper: run it until [done] holds. */
fun idleMainLooperUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) {
        ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }
}

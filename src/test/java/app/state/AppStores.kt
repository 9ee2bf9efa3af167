package app.state

import analytics2.CompositeAnalyticsService
import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.koin.core.context.stopKoin
import com.google.firebase.FirebaseApp
import nz.co.ixletro.clickcollect.common.data.database.CountdownDatabase
import app.util.ExecutorHolder
import app.popularitems.ListRepository
import org.koin.core.context.GlobalContext
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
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
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.time.Duration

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

/**
 * Waits as a device runs, until [done] holds: the main looper's clock moves on a frame at a time (so delays,
 * animations and Compose's frame clock move on), and each frame measures and lays out every window's views,
 * Compose roots included, which nothing draws here.
 */
fun idleMainLooperUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        val windows = WindowManagerGlobal.getInstance()
        windows.viewRootNames.mapNotNull { windows.getRootView(it) }.forEach(::layOut)
        Thread.sleep(10)
    }
}

@OptIn(ExperimentalComposeUiApi::class)
private fun layOut(view: View) {
    if (view is ViewRootForTest) view.measureAndLayoutForTest()
    if (view is ViewGroup) (0 until view.childCount).forEach { layOut(view.getChildAt(it)) }
}

/** The names of the shopping list's items as the database holds them, read on the app's background executor. */
fun storedListNames(): List<String> {
    val dao = GlobalContext.get().get<ListRepository>().listDao
    return ExecutorHolder.executor.submit<List<String>> { dao.getAll().map { it.name } }.get()
}

/**
 * Ends what a test's app left running: Koin, the database (once the seeder's background executor is done with it)
 * and the Firebase apps, so the next start in the same sandbox begins clean.
 */
fun stopApp() {
    stopKoin()
    // The seeder runs on the single background executor; let it finish before closing.
    ExecutorHolder.executor.submit {}.get()
    CountdownDatabase.instance?.close()
    CountdownDatabase.instance = null
    FirebaseApp.getApps(RuntimeEnvironment.getApplication()).forEach { it.delete() }
}

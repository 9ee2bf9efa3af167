package app.state

import analytics2.CompositeAnalyticsService
import app.coroutines2.CoroutineContextRegistry
import app.data2.CncApiClient
import app.data2.CustomerDetailsRepository
import app.data2.OperationResult
import app.data2.RepositoryRegistry
import app.data2.SpecialsRepository
import app.data2.TrolleyRepository
import app.edr.EdrApi
import app.edr.EdrBoostsMapper
import app.edr.action.ClickCollectAction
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
import backend.BackendServer
import com.google.gson.Gson
import devswitch.DevSwitchManager
import eta.tracking.LocationSubscriptionManager
import network.BaseUrls
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager
import nz.co.ixletro.clickcollect.common.data.model.Store
import nz.co.ixletro.clickcollect.common.data.remote.edr.EdrRepositoryImpl
import nz.co.ixletro.clickcollect.main.webshop.manager.CookieManagerWrapper
import nz.co.ixletro.clickcollect.main.webshop.manager.WebViewLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Issue 4: the store as the app builds it; actions reach the reducers through the middleware, thunks reach the backend. */
@RunWith(RobolectricTestRunner::class)
class AppStoreTest {

    private val app = RuntimeEnvironment.getApplication()
    private val backend = BackendServer().apply {
        specials["9001"] = BackendServer.StoreSpecials("Central").apply {
            categories["Produce"] = mutableListOf(BackendServer.Article("281739", "Bananas", "kg", 3.9, 2.9))
        }
    }
    private lateinit var store: AppStore

    @Before
    fun setUp() {
        BaseUrls.override = backend.start()
        val session = LocalDataManager(app, Gson())
        val analytics = CompositeAnalyticsService(emptyList())
        val devSwitches = DevSwitchManager(app)
        val switchGate = SwitchGate(devSwitches, object : BasketStore {
            override val isKeycloakV24Enabled = true
            override val isTealiumEnabled = false
            override val isRebrandingDomainEnabled = false
            override val isFullStoryEnabled = false
            override val isSaveForAnOccasionEnabled = false
            override val isEReceiptsEnabled = false
        })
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
        store = AppStore(repositories, CoroutineContextRegistry(), session,
            AuthSessionImpl(session, SessionManager(session, analytics, params, tokens)),
            CookieManagerWrapper(WebShopUrls(), WebViewLogger(devSwitches, analytics)), devSwitches, analytics)
    }

    @After
    fun tearDown() {
        backend.stop()
        BaseUrls.override = null
    }

    @Test
    fun connectivityActionReachesTheReducer() {
        assertTrue(store.state.connectivityState.isOnline)
        store.dispatch(ClickCollectAction.OnConnectivityChanged(isOnline = false))
        await { !store.state.connectivityState.isOnline }
        assertFalse(store.state.connectivityState.isOnline)
    }

    @Test
    fun selectingAStoreLoadsItsSpecialsFromTheBackend() {
        store.dispatch(ClickCollectAction.OnSelectStore(Store(id = "9001", name = "Central")))
        await { store.state.specialsState.specialsApiResponseState is OperationResult.Success }
        assertEquals("9001", store.state.customerState.selectedStore?.id)
        val specials = store.state.specialsState.specialsApiResponseState as OperationResult.Success
        assertEquals("Central", specials.data.storeName)
    }

    /** Actions go on to the reducers from coroutines on the main looper: run it until [done] holds. */
    private fun await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    private inline fun <reified T> api(host: String): T = Retrofit.Builder().baseUrl(BaseUrls.of(host))
        .addConverterFactory(GsonConverterFactory.create()).build().create(T::class.java)
}

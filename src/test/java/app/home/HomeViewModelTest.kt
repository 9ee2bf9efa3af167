/*
 * Builds a CheckoutViewModel from the app's store, a Room database, proxies for analytics and the
 * auth session, and the real collaborators. It then checks two paths. A connectivity action
 * dispatched to the store shows up in the view model's state. A see-all-specials tap, passed
 * through HomeEventReceiver, is tracked under one analytics event name and emitted on actionFlow
 * as GoToSpecials.
 */
package app.home

import app.state.stopApp
import analytics2.AnalyticsTarget
import android.app.Application
import app.api.CoroutineMobileService
import app.data2.CncApiClient
import app.data2.PickUpNotifier
import app.edr.action.ClickCollectAction
import app.popularitems.ListRepository
import app.popularitems.ProductQuantityController
import app.remoteconfig.RefurbishedStoresProvider
import app.state.Store2
import app.state.appStore
import app.state.idleMainLooperUntil
import auth.session2.AuthSession
import com.google.gson.Gson
import firestore.ShoppingListRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.data.database.CountdownDatabase
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit

/** Home dashboard: the home state follows the app's store, and a tile tap is tracked and forwarded to the fragment. */
@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // stopApp clears what this test started, including the Koin instance started below.
        stopApp()
    }

    @Test
    fun homeFollowsTheStoreAndForwardsSeeAllSpecials() {
        val events = mutableListOf<String>()
        // The proxy records the event name of each trackEvent call and returns null for every
        // call.
        val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnalyticsTarget::class.java)) { _, method, args ->
            if (method.name == "trackEvent") events += (args[0] as AnalyticsEvent).eventName
            null
        } as AnalyticsTarget
        val store = appStore(app)
        // Koin is started before the view model is built, with the same store and analytics that
        // are handed to it.
        startKoin { modules(module { single<Store2> { store }; single { analytics } }) }
        // The database is also set as CountdownDatabase.instance, the shared instance.
        val db = CountdownDatabase.buildDatabase(app).also { CountdownDatabase.instance = it }
        val session = LocalDataManager(app, Gson())
        // isLoggedIn answers false, so the view model sees a signed-out user.
        val signedOut = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthSession::class.java)) { _, method, _ ->
            if (method.name == "isLoggedIn") false else null
        } as AuthSession
        // No converter is added, and the service targets localhost.
        val mobile = Retrofit.Builder().baseUrl("http://localhost/").build().create(CoroutineMobileService::class.java)
        val viewModel = CheckoutViewModel(
            PickUpNotifier(mobile),
            session,
            store,
            ListRepository(db.productDao(), store, ShoppingListRepository(db.productDao()), session),
            signedOut,
            RefurbishedStoresProvider(app),
            CncApiClient(),
            ProductQuantityController(store, analytics)
        )

        // The state updates asynchronously, so the test idles the main looper until isOnline turns
        // false.
        store.dispatch(ClickCollectAction.OnConnectivityChanged(false))
        idleMainLooperUntil { !viewModel.state.value.isOnline }
        assertFalse(viewModel.state.value.isOnline)

        HomeEventReceiver(viewModel)(HomeEvent.OnSeeAllSpecialsTap)
        // The five-second timeout makes the test fail instead of hanging if nothing is forwarded.
        val forwarded = runBlocking { withTimeout(5000) { viewModel.actionFlow.first() } }
        assertEquals(HomeEvent.GoToSpecials, forwarded)
        // Exactly one analytics event is recorded for the tap.
        assertEquals(listOf("home_see_all_specials_tap"), events)
    }
}

/*
 * Connects a MoreScreenEventHandler to a ReceiptListViewModel built over a signed-out AuthSession,
 * a CncDataSource whose every call returns null, and the store from appStore. Menu destinations go
 * into the handler and come out one at a time as the first element of the view model's event flow.
 * Analytics events are caught in a list registered through Koin. A connectivity action dispatched
 * to the store must then reach the view model's state.
 */
package app.receiptlist

import analytics2.AnalyticsTarget
import analytics2.ContextData
import analytics2.Screen2
import app.analytics.more.MoreManageOrderTapEvent
import app.data2.CncDataSource
import app.edr.action.ClickCollectAction
import app.menu.MenuDestination
import app.state.appStore
import app.state.idleMainLooperUntil
import auth.session2.AuthSession
import backend.BackendServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import network.BaseUrls
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/** More menu: taps on the menu rows reach the More tab as its navigation events, and the screen follows the store. */
@RunWith(RobolectricTestRunner::class)
class MoreScreenEventHandlerTest {

    private val app = RuntimeEnvironment.getApplication()
    private val backend = BackendServer()

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
        BaseUrls.override = null
    }

    @Test
    fun menuTapsBecomeNavigationEvents() {
        // Set before appStore runs, because its clients read BaseUrls when they are built.
        BaseUrls.override = backend.start()
        val tracked = mutableListOf<AnalyticsEvent>()
        startKoin {
            modules(module {
                single<AnalyticsTarget> {
                    object : AnalyticsTarget {
                        override fun trackScreen(screen: Screen2) {}
                        override fun ignoreMessage(message: String?) {}
                        override fun setUserProperties(contextData: ContextData) {}
                        override fun trackEvent(event: AnalyticsEvent) { tracked += event }
                        override fun trackError(t: Throwable, contextData: ContextData?) {}
                    }
                }
            })
        }
        // Only isLoggedIn answers (false); every other method returns null.
        val signedOut = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthSession::class.java)) { _, method, _ ->
            if (method.name == "isLoggedIn") false else null
        } as AuthSession
        val cnc = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CncDataSource::class.java)) { _, _, _ -> null } as CncDataSource
        val store = appStore(app)
        val viewModel = ReceiptListViewModel(cnc, signedOut, store)
        val handler = MoreScreenEventHandler(viewModel)

        handler(MenuDestination.HelpDestination)
        // first() suspends for the next event; the timeout turns a missing event into a failure
        // after 5 seconds instead of a hang.
        assertEquals(MoreNavigationEvent.GoToContactUs, runBlocking { withTimeout(5000) { viewModel.eventFlow.first() } })

        handler(MenuDestination.ShopDestination.ManageOrderDestination)
        // With isLoggedIn false, Manage order yields GoToSignIn.
        assertEquals(MoreNavigationEvent.GoToSignIn, runBlocking { withTimeout(5000) { viewModel.eventFlow.first() } })
        // any() allows other events to have been tracked as well.
        assertTrue(tracked.any { it is MoreManageOrderTapEvent })

        store.dispatch(ClickCollectAction.OnConnectivityChanged(isOnline = false))
        // The view model takes isOnline from the store asynchronously, so the looper has to run
        // before the state changes.
        idleMainLooperUntil { !viewModel.state.value.isOnline }
        assertFalse(viewModel.state.value.isOnline)
    }
}

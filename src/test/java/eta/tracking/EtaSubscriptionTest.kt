/*
 * Runs LocationSubscriptionManager against a local BackendServer, with Koin handing it a Store2
 * stub that queues every dispatched action. Each test sets ETAs on the backend, subscribes tracks
 * and reads the OrdersEtaUpdated actions in dispatch order. A second test points the manager at a
 * socket that drops each connection and counts the attempts.
 */
package eta.tracking

import app.edr.action.ClickCollectAction
import app.state.AppState
import app.state.Store2
import backend.BackendServer
import bl.a0_2
import network.BaseUrls
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

/**
 * Delivery ETAs: the tracking backend's `locationUpdated` subscription, reached by LocationSubscriptionManager over
 * its websocket, reaches the app's store as OrdersEtaUpdated with the latest ETA of every tracked delivery (an
 * unknown ETA as Integer.MIN_VALUE); tracks nobody subscribed to send nothing.
 */
@RunWith(RobolectricTestRunner::class)
class EtaSubscriptionTest {

    private val backend = BackendServer()
    private val dispatched = LinkedBlockingQueue<ClickCollectAction>()
    /**
     * Records dispatches only; subscribe returns a no-op unsubscribe, and state is always the
     * initial state.
     */
    private val store = object : Store2 {
        override fun subscribe(selectorSubscriberBuilderInit: a0_2<AppState>.() -> Unit): () -> Unit = {}
        override fun dispatch(action: ClickCollectAction) { dispatched.add(action) }
        override val state: AppState get() = AppState.initialState
    }
    private lateinit var manager: LocationSubscriptionManager

    @Before
    fun setUp() {
        // The backend's URL is set before Koin starts and the manager is built.
        BaseUrls.override = backend.start()
        startKoin { modules(module { single<Store2> { store } }) }
        manager = LocationSubscriptionManager()
    }

    @After
    fun tearDown() {
        // Subscriptions are cancelled before Koin and the backend go away.
        manager.cancelAllSubscriptions()
        stopKoin()
        backend.stop()
        BaseUrls.override = null
    }

    /**
     * Waits up to 10 seconds; a timeout gives null and any other action type fails the cast, so
     * either way the test fails.
     */
    private fun nextEtas() = (dispatched.poll(10, TimeUnit.SECONDS) as ClickCollectAction.OrdersEtaUpdated).etas

    @Test
    fun deliveryEtaUpdatesReachTheStore() {
        backend.eta.updateEta("T-42", 900)
        manager.subscribe("T-42")
        // An ETA set before the track is subscribed arrives with the subscription.
        assertEquals(listOf(TrackToEtaData("T-42", 900)), nextEtas())

        backend.eta.updateEta("T-7", 60)
        backend.eta.updateEta("T-42", null)
        // T-7 is not yet subscribed, so only T-42 is sent, its null ETA as Integer.MIN_VALUE.
        assertEquals(listOf(TrackToEtaData("T-42", Integer.MIN_VALUE)), nextEtas())

        manager.subscribe("T-7")
        // Each dispatch lists every subscribed track, here in the order they were subscribed.
        assertEquals(listOf(TrackToEtaData("T-42", Integer.MIN_VALUE), TrackToEtaData("T-7", 60)), nextEtas())
    }

    /** A tracking server that drops every connection is called again after a pause, not at once over and over. */
    @Test
    fun aFailingSubscriptionIsNotRetriedAtOnce() {
        // Port 0 lets the system pick a free port.
        val server = ServerSocket(0)
        val connections = AtomicInteger()
        // Each connection is closed as soon as it is accepted and counted; the loop ends when
        // closing the server makes accept throw.
        thread(isDaemon = true) { runCatching { while (true) server.accept().use { connections.incrementAndGet() } } }
        BaseUrls.override = "http://127.0.0.1:${server.localPort}"
        val failing = LocationSubscriptionManager()
        try {
            failing.subscribe("T-42")
            Thread.sleep(2000)
            // Two seconds allow one to three attempts: at least one connection, but no tight loop
            // of reconnects.
            assertTrue("${connections.get()} connections", connections.get() in 1..3)
        } finally {
            failing.cancelAllSubscriptions()
            server.close()
        }
    }
}

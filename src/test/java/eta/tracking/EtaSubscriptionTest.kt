package eta.tracking

import app.location.subscription.GetLocationUpdateSubscription
import backend.BackendServer
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.ApolloSubscriptionCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.subscription.WebSocketSubscriptionTransport
import network.BaseUrls
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Delivery ETAs: the tracking backend's `locationUpdated` subscription, reached over the websocket transport at
 * the base URL LocationSubscriptionManager uses, gives each ETA of the track as the manager reads it
 * (locationUpdated().destination().etaSeconds(); null when unknown).
 */
@RunWith(RobolectricTestRunner::class)
class EtaSubscriptionTest {

    private val backend = BackendServer()
    private val etas = LinkedBlockingQueue<Any>()
    private var call: ApolloSubscriptionCall<GetLocationUpdateSubscription.Data>? = null

    @Before
    fun setUp() {
        BaseUrls.override = backend.start()
    }

    @After
    fun tearDown() {
        call?.cancel()
        backend.stop()
        BaseUrls.override = null
    }

    @Test
    fun etaUpdatesOfTheTrackArrive() {
        backend.eta.updateEta("T-42", 900)
        val client = OkHttpClient()
        val apollo = ApolloClient.builder()
            .okHttpClient(client)
            .serverUrl(BaseUrls.of("https://ext-customer-portal-server-au.example/graphql"))
            .subscriptionTransportFactory(
                WebSocketSubscriptionTransport.Factory(BaseUrls.of("wss://ext-customer-portal-server-au.example/graphql"), client)
            )
            .build()
        call = apollo.subscribe(GetLocationUpdateSubscription("T-42")).also {
            it.execute(object : ApolloSubscriptionCall.Callback<GetLocationUpdateSubscription.Data> {
                override fun onResponse(response: Response<GetLocationUpdateSubscription.Data>) {
                    etas.add(response.data?.locationUpdated()?.destination()?.etaSeconds() ?: "unknown")
                }
                override fun onFailure(e: ApolloException) { etas.add(e) }
                override fun onCompleted() {}
                override fun onTerminated() {}
                override fun onConnected() {}
            })
        }

        assertEquals(900, etas.poll(10, TimeUnit.SECONDS))
        backend.eta.updateEta("T-42", 420)
        backend.eta.updateEta("T-7", 60)
        backend.eta.updateEta("T-42", null)
        assertEquals(420, etas.poll(10, TimeUnit.SECONDS))
        assertEquals("unknown", etas.poll(10, TimeUnit.SECONDS))
    }
}

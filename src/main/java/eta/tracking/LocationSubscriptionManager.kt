/*
 * Keeps one GraphQL location-update subscription per track id and records the latest ETA in
 * seconds for each track. Every response that carries a location update stores its ETA and sends
 * the whole ETA list to Store2 as ClickCollectAction.OrdersEtaUpdated. When a subscription fails,
 * its ETA becomes Integer.MIN_VALUE and it is subscribed again after RESUBSCRIBE_DELAY_MILLIS. The
 * two maps are shared by callers, Apollo callbacks and the timer thread, and each access in this
 * class holds the instance's lock.
 */
package eta.tracking

import app.edr.action.ClickCollectAction
import app.location.subscription.GetLocationUpdateSubscription
import app.state.Store2
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.ApolloSubscriptionCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.cache.http.HttpCachePolicy
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.subscription.SubscriptionConnectionParams
import com.apollographql.apollo.subscription.SubscriptionConnectionParamsProvider
import com.apollographql.apollo.subscription.WebSocketSubscriptionTransport
import com.fullstory.instrumentation.InstrumentInjector
import logging.Logger2
import network.BaseUrls
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import java.util.Timer
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import kotlin.concurrent.timerTask

class LocationSubscriptionManager : KoinComponent {

    /**
     * Store2 is fetched from Koin on first use, which is the first dispatched ETA update, not at
     * construction.
     */
    private val serviceLazy: Store2 by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<Store2>()
    }
    private val apolloClient: ApolloClient

    // Builds the GraphQL client used for the location subscriptions.
    init {
        val builder = OkHttpClient.Builder()
        InstrumentInjector.okhttp_addNetworkInterceptor(builder)
        val client = builder.build()
        val transportFactory = WebSocketSubscriptionTransport.Factory(BaseUrls.of("wss://ext-customer-portal-server-au.example/graphql"), client)
        val cachePolicy = HttpCachePolicy.NETWORK_ONLY
        val connectionParams = SubscriptionConnectionParamsProvider.Const(SubscriptionConnectionParams())
        // If the URL does not parse, toHttpUrl throws IllegalArgumentException and serverUrl stays
        // null, so the next check makes the constructor throw NullPointerException.
        var serverUrl: HttpUrl? = null
        try {
            serverUrl = BaseUrls.of("https://ext-customer-portal-server-au.example/graphql").toHttpUrl()
        } catch (e: IllegalArgumentException) {
        }
        serverUrl ?: throw NullPointerException("serverUrl is null")
        // This pool keeps no idle core threads and has no upper bound. The SynchronousQueue hands
        // each task straight to a thread, and idle threads end after 60 seconds.
        val dispatcher = ThreadPoolExecutor(
            0,
            Integer.MAX_VALUE,
            60L,
            TimeUnit.SECONDS,
            SynchronousQueue(),
            { runnable -> Thread(runnable, "Apollo Dispatcher") }
        )
        apolloClient = ApolloClient.builder()
            .okHttpClient(client)
            .serverUrl(serverUrl)
            .defaultHttpCachePolicy(cachePolicy)
            .dispatcher(dispatcher)
            .subscriptionTransportFactory(transportFactory)
            .subscriptionConnectionParams(connectionParams)
            .subscriptionHeartbeatTimeout(-1L, TimeUnit.MILLISECONDS)
            .build()
    }

    /**
     * Maps a track id to its call. A null value marks a failed track waiting for its delayed
     * resubscribe. LinkedHashMap keeps the order in which track ids were first added.
     */
    val subscriptions: HashMap<String, ApolloSubscriptionCall<*>?> = LinkedHashMap()
    /**
     * Holds the latest ETA per track id, with Integer.MIN_VALUE when there is none. Its insertion
     * order sets the order of the dispatched list, and nothing here removes entries.
     */
    val etaByTrackId: HashMap<String, Int> = LinkedHashMap()

    // A daemon timer, so its thread never keeps the process alive.
    private val resubscribeTimer = Timer("ETA resubscribe", true)

    /**
     * Clearing the map also makes any pending resubscribe find no key, so it does nothing. Stored
     * ETAs are kept.
     */
    fun cancelAllSubscriptions() = synchronized(this) {
        subscriptions.values.forEach { it?.cancel() }
        subscriptions.clear()
    }

    fun subscribe(trackId: String) {
        val locationUpdateSubscription = GetLocationUpdateSubscription(trackId)

        val call = apolloClient.subscribe(locationUpdateSubscription)
        // The call is stored before execute, so a failure callback can already find it and cancel
        // it.
        synchronized(this) {
            subscriptions[trackId] = call
        }

        call.execute(object : ApolloSubscriptionCall.Callback<GetLocationUpdateSubscription.Data> {
            override fun onConnected() {
                Logger2.log("GetLocationUpdateSubscription onConnected")
            }

            override fun onCompleted() {
                Logger2.log("GetLocationUpdateSubscription onCompleted")
            }

            override fun onTerminated() {
                Logger2.log("GetLocationUpdateSubscription onTerminated")
            }

            override fun onFailure(e: ApolloException) {
                Logger2.logError(e)
                e.printStackTrace()
                synchronized(this@LocationSubscriptionManager) {
                    etaByTrackId[trackId] = Integer.MIN_VALUE
                    // Drop the failed subscription and subscribe again after a pause, so a server
                    // that fails every call is not called again at once. The entry stays, empty,
                    // until then: a cancel or a new subscribe in the meantime skips the resubscribe.
                    subscriptions[trackId]?.cancel()
                    subscriptions[trackId] = null
                    // The task runs on the timer thread. It calls subscribe while holding the
                    // lock, which works because Java monitors are reentrant.
                    resubscribeTimer.schedule(timerTask {
                        synchronized(this@LocationSubscriptionManager) {
                            if (subscriptions.containsKey(trackId) && subscriptions[trackId] == null) subscribe(trackId)
                        }
                    }, RESUBSCRIBE_DELAY_MILLIS)
                }
            }


            override fun onResponse(response: Response<GetLocationUpdateSubscription.Data>) {
                Logger2.log("GetLocationUpdateSubscription onResponse " + "Success ${response.data}")
                // Only responses with a location update are dispatched; a missing ETA is stored as
                // Integer.MIN_VALUE.
                if (response.data != null && response.data?.locationUpdated() != null) {
                    val eta = response.data?.locationUpdated()?.destination()?.etaSeconds()
                    val newEta = eta ?: Integer.MIN_VALUE
                    // For example, with A=120 and B=MIN_VALUE stored, a response of 300 for B
                    // yields [(A,120),(B,300)]. The list is copied under the lock and dispatched
                    // after the lock is released.
                    val etas = synchronized(this@LocationSubscriptionManager) {
                        etaByTrackId[trackId] = newEta

                        etaByTrackId.map {
                            TrackToEtaData(it.key, it.value)
                        }.toList()
                    }
                    serviceLazy.dispatch(ClickCollectAction.OrdersEtaUpdated(etas))
                }
            }
        })

    }

    private companion object {
        /**
         * Five seconds between a failure and the resubscribe.
         */
        const val RESUBSCRIBE_DELAY_MILLIS = 5000L
    }
}

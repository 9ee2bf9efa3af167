package eta.tracking

import app.edr.action.ClickCollectAction
import app.location.subscription.GetLocationUpdateSubscription
import app.state.Store2
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.ApolloSubscriptionCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.internal.RealApolloSubscriptionCall
import com.fullstory.instrumentation.InstrumentInjector
import logging.Logger2
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import java.util.Collections
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Keeps at most one stored subscription call and the latest ETA per trackId. Every response
 * dispatches the ETAs of all tracked ids together.
 */
class LocationSubscriptionManager : qk.a_2 {

    /**
     * The store is resolved on first use and shared across threads.
     */
    private val serviceLazy: Store2<*> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().a.c().b<Store2<*>>(null, Store2::class, null)
    }
    private val apolloClient: ApolloClient

    // Builds the GraphQL client used for the location subscriptions.
    init {
        val builder = OkHttpClient.Builder()
        InstrumentInjector.okhttp_addNetworkInterceptor(builder)
        val client = builder.build()
        val transportFactory = g7.i_2.a_2(client)
        val cachePolicy = w6.a_2.b
        val scalarAdapters = LinkedHashMap<Any, Any>()
        val interceptors = ArrayList<Any>()
        val interceptorFactories = ArrayList<Any>()
        val connectionParams = g7.g_2.a_2(g7.f_2())
        var serverUrl: HttpUrl? = null
        // An unparseable URL leaves serverUrl null, so the check below fails with "serverUrl is
        // null".
        try {
            val urlBuilder = HttpUrl.Builder()
            urlBuilder.f(null, "https://ext-customer-portal-server-au.example/graphql")
            serverUrl = urlBuilder.build()
        } catch (e: IllegalArgumentException) {
        }
        u6.i_2.a(serverUrl, "serverUrl is null")
        val clientDefaults = u6.a_2()
        // This pool has no core threads and no queue bound. The SynchronousQueue hands each task
        // straight to a thread, and idle threads exit after 60 seconds.
        val dispatcher = ThreadPoolExecutor(
            0,
            Integer.MAX_VALUE,
            60L,
            TimeUnit.SECONDS,
            SynchronousQueue(),
            s6.b_2()
        )
        val scalarTypeAdapters = t6.k_2(Collections.unmodifiableMap(scalarAdapters))
        val callbackHandler = s6.a_2()
        val subscriptionManager = d7.a_2(
            scalarTypeAdapters,
            transportFactory,
            connectionParams,
            dispatcher,
            -1L,
            callbackHandler
        )
        val logger = a7.a_2()
        apolloClient = ApolloClient(
            client,
            dispatcher,
            clientDefaults,
            Collections.unmodifiableList(interceptors),
            Collections.unmodifiableList(interceptorFactories),
            subscriptionManager,
            logger
        )
    }

    /**
     * Insertion-ordered, so the dispatched ETA list follows the order in which tracks were first
     * seen.
     */
    private val subscriptions: HashMap<String, ApolloSubscriptionCall<*>?> = LinkedHashMap()
    private val etaByTrackId: HashMap<String, Int> = LinkedHashMap()

    /**
     * ETAs already received stay in etaByTrackId.
     */
    fun cancelAllSubscriptions() {
        subscriptions.values.forEach { it?.cancel() }
        subscriptions.clear()
    }

    fun subscribeLocation(trackId: String) {
        val locationUpdateSubscription = GetLocationUpdateSubscription(trackId)

        val call = RealApolloSubscriptionCall(
            locationUpdateSubscription,
            apolloClient.g,
            apolloClient.b,
            ApolloSubscriptionCall.CachePolicy.NO_CACHE,
            apolloClient.c,
            apolloClient.d
        )

        call.execute(object : ApolloSubscriptionCall.Callback<GetLocationUpdateSubscription.Data> {
            override fun c() {
                Logger2.log("GetLocationUpdateSubscription onConnected")
            }

            override fun a() {
                Logger2.log("GetLocationUpdateSubscription onCompleted")
            }

            override fun e() {
                Logger2.log("GetLocationUpdateSubscription onTerminated")
            }

            override fun onFailure(e: ApolloException) {
                Logger2.logError(e)
                e.printStackTrace()
                // Integer.MIN_VALUE marks an unknown ETA. It is dispatched only with the next
                // response.
                etaByTrackId[trackId] = Integer.MIN_VALUE
                // Drop the failed subscription and subscribe again.
                synchronized(this@LocationSubscriptionManager) {
                    subscriptions[trackId]?.cancel()
                    subscriptions.remove(trackId)
                    // Resubscribes immediately, and the new call takes the same trackId entry.
                    subscribeLocation(trackId)
                }
            }


            override fun onResponse(response: Response<GetLocationUpdateSubscription.Data>) {
                Logger2.log("GetLocationUpdateSubscription onResponse " + "Success ${response.data}")
                // Responses without locationUpdated are logged only and change no state.
                if (response.data != null && response.data?.locationUpdated() != null) {
                    val eta = response.data?.locationUpdated()?.destination()?.etaSeconds()
                    // A missing etaSeconds uses the same unknown marker as a failure.
                    val newEta = eta ?: Integer.MIN_VALUE
                    etaByTrackId[trackId] = newEta

                    // Sends every tracked id, not just this one. Two tracks give two entries.
                    val etas = etaByTrackId.map {
                        TrackToEtaData(it.key, it.value)
                    }.toList()
                    serviceLazy.dispatch(ClickCollectAction.OrdersEtaUpdated(etas))
                }
            }
        })

        subscriptions[trackId] = call

    }
}

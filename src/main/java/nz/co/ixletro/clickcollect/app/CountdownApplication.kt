/*
 * Boots the app process. attachBaseContext sets up InstrumentInjector first, and then onCreate
 * starts the Dynatrace agent, configures Fresco and starts Koin. Only after that does onCreate
 * read the Koin-backed services to wire up logging, network observation, Firebase Remote Config,
 * app initialization, analytics, the sensor, the notification service binding and Firebase Auth.
 * Every service field is a Lazy wrapper around a Koin lookup, so the Koin block in onCreate must
 * run before any of them is read. startDynatrace builds an agent configuration, dropping it when
 * the beacon URL or application id is invalid, and runs its startup block at most once per
 * process. onTerminate removes the auth listener and unregisters FirestoreSyncManager.
 */
package nz.co.ixletro.clickcollect.app

import android.app.Application
import monitor.SensorDataProvider
import sensor.SensorSingletonLock
import android.content.Context
import android.content.Intent
import android.os.Build
import android.webkit.WebView
import androidx.lifecycle.Observer
import androidx.lifecycle.LifecycleObserver
import analytics2.AnalyticsTarget
import analytics2.ContextData
import app.async.Subscriptions
import app.config2.ConfigUpdateHandler
import app.data2.CncDataSource
import app.di.AppServiceConnection
import app.di.FirebaseInitListener
import app.di.InitErrorLogger
import app.di.InitResultLogger
import app.di.KoinStartupAction
import app.di.NotificationToggleHandler
import app.logging.AnalyticsLogTree
import app.remoteconfig.RefurbishedStoresProvider
import app.session.CustomerSession
import app.session3.Startable
import app.state.Store2
import app.startup.AppInitializer
import com.dynatrace.android.agent.conf.DataCollectionLevel
import com.dynatrace.android.agent.conf.InstrumentationFlavor
import com.dynatrace.android.callback.CallbackCore
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.fullstory.instrumentation.InstrumentInjector
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import connectivity.NetworkStateLiveData
import firestore.FirestoreSyncManager
import http.HttpHeaderConfig
import i7.q_2
import i7.w_2
import l8.g_2
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey
import nz.co.ixletro.clickcollect.common.data.model.Store
import nz.co.ixletro.clickcollect.common.image.ExtraHeadersInterceptor
import nz.co.ixletro.clickcollect.common.services.NotificationService
import okhttp3.OkHttpClient
import java.util.regex.Pattern
import v7.f_2
import org.koin.android.ext.android.get
import org.koin.core.KoinApplication
import org.koin.core.context.GlobalContext
import timber.log.Timber

open class CountdownApplication : Application(), LifecycleObserver, hj.a_2 {

    // instances resolved lazily from the Koin root scope
    private val appInitializer: kotlin.Lazy<AppInitializer> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            // Koin's get fails when Koin has not been started, so neither this Lazy nor any of the
            // ones below may be read before the Koin block in onCreate. SYNCHRONIZED makes
            // concurrent first reads resolve only once.
            get<AppInitializer>()
        }
    private val appConfig: kotlin.Lazy<RefurbishedStoresProvider> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            get<RefurbishedStoresProvider>()
        }
    private val remoteConfig: kotlin.Lazy<FirebaseRemoteConfig> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            get<FirebaseRemoteConfig>()
        }
    private val storeRepository: kotlin.Lazy<CustomerSession> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            get<CustomerSession>()
        }
    /**
     * This is a separate Lazy from appConfig, and it runs its own get for the same
     * RefurbishedStoresProvider type.
     */
    internal val configRepository: kotlin.Lazy<RefurbishedStoresProvider> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            get<RefurbishedStoresProvider>()
        }
    private val networkState: kotlin.Lazy<NetworkStateLiveData> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            get<NetworkStateLiveData>()
        }
    private val cncDataSource: kotlin.Lazy<CncDataSource> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            get<CncDataSource>()
        }
    internal val preferences: kotlin.Lazy<Store2> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            get<Store2>()
        }
    internal val koinAnalytics: kotlin.Lazy<Startable> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            get<Startable>()
        }
    private val analytics: kotlin.Lazy<AnalyticsTarget> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            get<AnalyticsTarget>()
        }
    /**
     * Reading this forces appConfig, so it carries the same Koin precondition and holds the
     * instance that appConfig resolved.
     */
    private val koinInstance: kotlin.Lazy<Any> = lazy { appConfig.value }

    /**
     * The cast fails with ClassCastException if the resolved RefurbishedStoresProvider does not
     * implement fj.a_2.
     */
    override fun a(): fj.a_2 {
        return koinInstance.value as fj.a_2
    }

    /**
     * This reads appConfig, so it is only valid after Koin has started, which is why onCreate
     * calls it late.
     */
    fun startSensor() {
        // Nothing happens unless the provider's config reports enabled.
        if (appConfig.value.akamaiProvider.getAkamaiConfig().enabled) {
            // The two class locks are always taken in this order. Any other code that holds both
            // must use the same order, or the two paths can deadlock.
            synchronized(SensorSingletonLock::class.java) {
                synchronized(SensorDataProvider::class.java) {
                    SensorDataProvider.initialize(this@CountdownApplication)
                }
            }
        }
    }

    /**
     * Starts the Dynatrace agent once per process; later calls (after the first remote config
     * fetch) find it started and do nothing.
     */
    fun startDynatrace() {
        com.dynatrace.android.callback.a_2.a
        // Dynatrace agent configuration
        val configurationBuilder = l7.c_2()
        val logTag = l7.c_2.v
        val beaconUrl = configurationBuilder.c
        val configuration: l7.a_2?
        if (beaconUrl != null && configurationBuilder.a != null) {
            // Trimming treats every char at or below space, including control chars, as
            // whitespace. A string that becomes empty is turned into null.
            var trimmedUrl: String? = beaconUrl.trim { it <= ' ' }
            if (trimmedUrl!!.length <= 0) {
                trimmedUrl = null
            }
            val normalizedUrl: String?
            if (trimmedUrl != null) {
                // Group 1 is an optional http or https scheme. Group 2 is the host, which may
                // include user info and a port. A slash or the end of the string follows, and
                // group 3 is the path, which contains no whitespace and no question mark.
                val matcher = Pattern.compile("^(https?://)?([^\\s/\$.?#](?::?[^\\s?]*\\@)?[^\\s/:?]*(?::[\\d]+)?)(?:/|\$)([^\\s?]*)")
                    .matcher(trimmedUrl)
                // The result of find is not used; matches() tests the whole string on its own, so
                // any query part ("?…") rejects the URL.
                matcher.find()
                if (matcher.matches()) {
                    val scheme = matcher.group(1)
                    val host = matcher.group(2)
                    val path = matcher.group(3)
                    // A URL without a path, such as "host" or "host/", fails this check and ends
                    // up null.
                    if (host != null && !host.isEmpty() && (path != null && !path.isEmpty())) {
                        val builder = StringBuilder()
                        builder.append(scheme ?: "https://")
                        builder.append(host)
                        if (!path.isEmpty()) {
                            builder.append("/")
                            if (path.endsWith("/")) {
                                builder.append(path, 0, path.length - 1)
                            } else {
                                builder.append(path)
                            }
                        }
                        normalizedUrl = builder.toString()
                    } else {
                        normalizedUrl = null
                    }
                } else {
                    normalizedUrl = null
                }
            } else {
                normalizedUrl = null
            }
            if (normalizedUrl == null) {
                // The invalid value and the discard message are passed to f_2.i only when flag j
                // is set; either way the configuration becomes null.
                if (configurationBuilder.j) {
                    f_2.i(logTag, "invalid value for the beacon url \"" + beaconUrl + "\"")
                    f_2.i(logTag, "discard invalid configuration")
                }
                configuration = null
            } else {
                val applicationId = configurationBuilder.b
                var trimmedId: String? = applicationId?.trim { it <= ' ' }
                // The application id is trimmed the same way as the URL, and a blank id discards
                // the configuration.
                if (trimmedId == null || trimmedId.length <= 0) {
                    trimmedId = null
                }
                if (trimmedId != null) {
                    val truncatedId = f_2.f(250, trimmedId)
                    // "%5F" is the percent-encoding of '_', so underscores that remain after f_2.g
                    // are escaped by hand.
                    val encodedId = f_2.g(truncatedId).replace("_", "%5F")
                    val flavor = InstrumentationFlavor.PLAIN
                    val configuredFlavor = configurationBuilder.t
                    // A configured PLAIN flavor is swapped for JETPACK_COMPOSE, and any other
                    // flavor is kept.
                    val resolvedFlavor = if (configuredFlavor == flavor) InstrumentationFlavor.JETPACK_COMPOSE else configuredFlavor
                    // The arguments are positional, so reordering these builder fields changes
                    // which parameter each one fills.
                    configuration = l7.a_2(
                        truncatedId, encodedId, normalizedUrl, configurationBuilder.a, configurationBuilder.d,
                        configurationBuilder.n, configurationBuilder.o, configurationBuilder.p, configurationBuilder.q,
                        configurationBuilder.m, configurationBuilder.e, configurationBuilder.r, configurationBuilder.f,
                        configurationBuilder.g, configurationBuilder.h, configurationBuilder.i, configurationBuilder.j,
                        configurationBuilder.s, configurationBuilder.k, configurationBuilder.l, resolvedFlavor,
                        configurationBuilder.u
                    )
                } else {
                    if (configurationBuilder.j) {
                        f_2.i(logTag, "invalid value for application id \"" + applicationId + "\"")
                        f_2.i(logTag, "discard invalid configuration")
                    }
                    configuration = null
                }
            }
        } else {
            if (configurationBuilder.j) {
                f_2.i(logTag, "discard invalid configuration")
            }
            configuration = null
        }

        // Dynatrace agent startup
        val application = applicationContext as Application?
        run startup@{
            // getAndSet(true) returns false only on the first call. The flag stays set even when
            // no start configuration is found below, so later calls never retry.
            if (!CallbackCore.b.getAndSet(true)) {
                // A configuration already held by i7.c_2.l takes precedence over the one just
                // built. If both are null, the startup block exits.
                val startConfiguration = i7.c_2.l.g ?: configuration ?: return@startup
                if (startConfiguration.q) {
                    i7.s_2.a = true
                }
                CallbackCore.c = startConfiguration
                if (!startConfiguration.r && i7.s_2.a) {
                    f_2.h("Runtime properties: " + CallbackCore.c)
                }
                // When f_2.b() is true, the rest of startup is skipped and, at most, the
                // isolated-service message is emitted.
                if (f_2.b()) {
                    if (i7.s_2.a) {
                        f_2.h("Isolated service detected. Monitoring deactivated for this process")
                    }
                } else {
                    val coreConfiguration = CallbackCore.c
                    if (coreConfiguration.r) {
                        if (application != null) {
                            if (f_2.b()) {
                                if (coreConfiguration.q) {
                                    f_2.h("Isolated service detected. Monitoring deactivated for this process")
                                }
                            } else {
                                var processName: String? = null
                                // Application.getProcessName exists from API 28. Older releases
                                // use reflection on ActivityThread, and any failure there is
                                // swallowed, leaving the name null.
                                if (Build.VERSION.SDK_INT >= 28) {
                                    processName = Application.getProcessName()
                                } else {
                                    try {
                                        processName = Class.forName("android.app.ActivityThread")
                                            .getMethod("currentProcessName").invoke(null) as String?
                                    } catch (e: Exception) {
                                    }
                                }
                                // A null process name counts as not being the replay process, so
                                // startup continues. Only processes whose name contains
                                // ":dynatrace_replay_service" are skipped.
                                if (processName == null || !processName.contains(":dynatrace_replay_service")) {
                                    // started is set only after i7.h_2.j returns without throwing,
                                    // so a failure leaves it false, and the lock keeps two threads
                                    // from both running the call.
                                    synchronized(q_2.b) {
                                        val started = q_2.c
                                        if (!started.get()) {
                                            try {
                                                i7.h_2.j(application, coreConfiguration, i8.a_2())
                                                started.set(true)
                                            } catch (e: Exception) {
                                                if (i7.s_2.a) {
                                                    f_2.a()
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    val agentCore = i7.c_2.l
                    // agentCore.b runs only while f is still null, so an agent core that is
                    // already set up is not set up again.
                    if (agentCore.f == null) {
                        agentCore.b(application, CallbackCore.c)
                    }
                    if (CallbackCore.c.i) {
                        val sessionReplay = i7.h_2.b
                        val idGenerator = w_2.b
                        if (sessionReplay.b != null) {
                            // Both actions take consecutive values from the shared counter; if it
                            // stands at 7, the first gets 7 and the second gets 8.
                            val firstAction = t7.a_2(idGenerator.a(), f_2.b.getAndIncrement())
                            val secondAction = t7.a_2(idGenerator.a(), f_2.b.getAndIncrement())
                            var sessionName = i7.c_2.j
                            // A missing or empty session name becomes the literal string "null".
                            if (sessionName == null || sessionName.isEmpty()) {
                                sessionName = "null"
                            }
                            val replayManager = sessionReplay.b
                            val connection = g_2.a(firstAction, replayManager.b.a.a(sessionName))
                            val eventSink = l8.e_2(connection)
                            connection.D(5000)
                            val lifecycleHandler = l8.d_2(sessionName, eventSink, replayManager)
                            lifecycleHandler.x.a.m(lifecycleHandler)
                            i7.h_2.i.a(lifecycleHandler)
                            val replayState = e8.b_2.a_2()
                            replayState.a = sessionName
                            replayState.b = secondAction
                            replayState.d = eventSink
                            replayState.e = lifecycleHandler
                            // The assembled replay state is stored on the manager before its
                            // activity lifecycle callbacks are registered with the application.
                            replayManager.g = replayState
                            replayManager.f.registerActivityLifecycleCallbacks(replayManager.e)
                        }
                    }
                }
            }
        }
    }

    override fun onCreate() {
        // The agent is started before super.onCreate and before Koin, and it reads none of the
        // Koin-backed fields.
        startDynatrace()
        super.onCreate()

        // The timing covers Fresco through the Koin-dependent setup up to the WebView call. It
        // excludes startDynatrace and attachBaseContext.
        val startupStartedAt = System.currentTimeMillis()

        // image pipeline, with an OkHttp client when extra HTTP headers are configured
        if (HttpHeaderConfig.headers.isEmpty()) {
            // With no extra headers configured, Fresco uses its default network fetcher.
            Fresco.initialize(this, null)
        } else {
            val okHttpBuilder = OkHttpClient.Builder()
            // Both interceptors are added before build(), since the built client cannot take more.
            InstrumentInjector.okhttp_addNetworkInterceptor(okHttpBuilder)
            okHttpBuilder.addInterceptor(ExtraHeadersInterceptor())
            val okHttpClient = okHttpBuilder.build()
            val pipelineConfigBuilder = ImagePipelineConfig.newBuilder(this)
            pipelineConfigBuilder.setNetworkFetcher(OkHttpNetworkFetcher(okHttpClient))
            Fresco.initialize(this, pipelineConfigBuilder.build())
        }

        // start Koin
        val koinDeclaration = KoinStartupAction(this)
        val koinContext = GlobalContext
        // Locking GlobalContext keeps registration, module declaration and eager instance creation
        // together. Eager instances are created only after KoinStartupAction has declared the
        // modules.
        synchronized(koinContext) {
            val koinApplication = KoinApplication.init()
            koinContext.register(koinApplication)
            koinDeclaration.invoke(koinApplication)
            koinApplication.createEagerInstances()
        }

        // plant the analytics log tree
        Timber.plant(AnalyticsLogTree(analytics.value))

        // observeForever ignores lifecycles, so this observer stays attached for as long as the
        // process lives.
        networkState.value.observeForever(Observer(NotificationToggleHandler(this)))

        // Remote Config reuses cached values for fetches made within 3600 seconds, which is one
        // hour, of the last successful fetch.
        val remoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600L)
            .build()

        remoteConfig.value.apply {
            setDefaultsAsync(nz.co.ixletro.android.pickup.R.xml.remote_config_defaults)
            setConfigSettingsAsync(remoteConfigSettings)
            fetchAndActivate()
                .addOnCompleteListener(FirebaseInitListener(this@CountdownApplication))
            // Constructing the handler resolves preferences and appConfig right away.
            addOnConfigUpdateListener(
                ConfigUpdateHandler(remoteConfig.value, preferences.value, appConfig.value)
            )
        }

        // InitResultLogger receives the outcome of appInitializer's initialize() when it succeeds,
        // and InitErrorLogger.instance receives the error when it fails.
        Subscriptions.subscribe(appInitializer.value.initialize(), InitResultLogger, InitErrorLogger.instance)

        // disable debugging for WebView
        WebView.setWebContentsDebuggingEnabled(false)

        // For example, a start at 1000 ms and an end here at 1250 ms logs "Initialization took
        // 250ms".
        val startupTimeMs = System.currentTimeMillis() - startupStartedAt
        Timber.d("Initialization took ${startupTimeMs}ms")
        Timber.d("==== Core system initialized ====")

        // The start event is sent only after analytics and Koin are ready.
        analytics.value.trackEvent(AppStartEvent())

        // This runs after Koin has started, as startSensor requires.
        startSensor()

        // bind the notification service
        val intent = Intent(this, NotificationService::class.java)
        val serviceConnection = AppServiceConnection(this, intent)
        // BIND_AUTO_CREATE creates NotificationService if it is not already running.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)

        // The same listener object is removed in onTerminate, which only works because both calls
        // reference FirestoreSyncManager.authStateListener.
        FirebaseAuth.getInstance().addAuthStateListener(FirestoreSyncManager.authStateListener)

        // add the selected store to the analytics context
        val store: Store? = storeRepository.value.getSelectedStore()
        // The store id goes into the analytics user properties only when a store is selected; with
        // none selected, nothing is set.
        store?.let { selectedStore ->
            analytics.value.setUserProperties(
                ContextData().apply {
                    put(ContextDataKey.SelectedStoreId, selectedStore.id)
                }
            )
        }

        // Dynatrace user privacy options
        val privacyOptionsBuilder = com.dynatrace.android.agent.conf.h_2.a_2()
        privacyOptionsBuilder.a(DataCollectionLevel.USER_BEHAVIOR)
        privacyOptionsBuilder.b = true
        // c is forced to true only while d is still null.
        if (privacyOptionsBuilder.d == null) {
            privacyOptionsBuilder.c = true
        }
        q_2.a(com.dynatrace.android.agent.conf.h_2(privacyOptionsBuilder))
    }

    override fun onTerminate() {
        super.onTerminate()
        // The auth listener is removed before FirestoreSyncManager unregisters.
        FirebaseAuth.getInstance().removeAuthStateListener(FirestoreSyncManager.authStateListener)
        FirestoreSyncManager.unregister()
    }

    public override fun attachBaseContext(base: Context) {
        // InstrumentInjector is initialized with the base context before super.attachBaseContext,
        // and so before onCreate.
        InstrumentInjector.init(this, base)
        super.attachBaseContext(base)
    }

    /**
     * Reports the app start with the event name "AppStart" and null action and component types. It
     * reads no state from the application.
     */
    inner class AppStartEvent : AnalyticsEvent() {
        override val eventName: String = "AppStart"

        override val actionType: AnalyticsEvent.ActionType?
            get() = null

        override val componentType: AnalyticsEvent.ComponentType?
            get() = null
    }
}

/*
 * Tests that CncApiClient sets up the click-and-collect SDK, signs a customer in and reads their
 * orders, against a MockWebServer whose answers come from VendorDispatcher. setUp prepares what
 * the SDK needs at start-up (its content provider, WorkManager, the location feature and
 * permissions, Firebase with a stored push token) and points LocalzCommon.apiHost at the server.
 * tearDown undoes the host, the server and the Firebase apps. The test first seeds the server
 * through direct SDK calls and then checks the client's answers. await and awaitCallback run
 * blocking calls on a worker thread while idling the main looper, so work posted to the main
 * thread still runs.
 */
package app.data2

import android.Manifest
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import backend.vendor.VendorDispatcher
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.components.ComponentDiscoveryService
import com.torberen.cnc.sdk.CnC
import com.torberen.cnc.sdk.api.models.CreateOrderRequest
import com.torberen.cnc.sdk.api.models.response.v1.CustomerRegisterPostResponse
import com.torberen.cnc.sdk.api.models.response.v1.OrderCreatePostResponse
import com.torberen.cnc.sdk.api.models.response.v1.common.Domain
import com.torberen.sdk.core.ContextProvider
import com.torberen.sdk.core.util.LocalzCommon
import com.torberen.selravik.sdk.Callback
import com.torberen.selravik.sdk.Error
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Date
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread

/** Orders for pickup: the app's click-and-collect client sets the SDK up, signs the customer in and reads the orders. */
@RunWith(RobolectricTestRunner::class)
class CncApiClientTest {

    private val app = RuntimeEnvironment.getApplication()
    private val vendor = VendorDispatcher()
    /**
     * JUnit makes a new test instance for each test method, so each server is started once in
     * setUp and shut down once in tearDown.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() {
        // The SDK's provider (declared in the manifest), which Android creates before the app starts.
        Robolectric.setupContentProvider(ContextProvider::class.java, "nz.co.ixletro.android.pickup.localzcontextprovider")
        // What the merged manifest's start-up would do: WorkManager ready; a device with location, granted.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        // The feature and the permissions are in place before any client call, since setUp runs
        // before each test.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LOCATION, true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        firebaseWithPushToken()
        // VendorDispatcher answers every request the server receives.
        server.dispatcher = vendor
        server.start()
        // url("/") gives the server's root with the port it picked, so SDK requests go to this
        // server; tearDown sets the host back to null.
        LocalzCommon.apiHost = server.url("/").toString()
    }

    @After
    fun tearDown() {
        server.shutdown()
        LocalzCommon.apiHost = null
        // Deleting every Firebase app lets the next setUp's isEmpty check initialise a new one.
        FirebaseApp.getApps(app).forEach { it.delete() }
    }

    @Test
    fun initialisesLogsInAndFetchesTheCustomersOrders() {
        val client = CncApiClient()
        // initialize() returns a flow and first() waits for its first value; runBlocking runs
        // inside await, on the worker thread.
        assertEquals(OperationResult.Success(true), await { runBlocking { client.initialize().first() } })
        assertTrue(CnC.isSDKInitialized())

        // A customer registers and an order is placed for them, through the SDK.
        awaitCallback<CustomerRegisterPostResponse> { CnC.registerCustomer("a@b.nz", "shopper", "countdown", null, it) }
        val order = CreateOrderRequest().apply {
            orderNumber = "1234"
            domain = Domain.COL
            // The pickup window is one hour long: 1_800_003_600_000 − 1_800_000_000_000 =
            // 3_600_000 ms.
            pickupStart = Date(1_800_000_000_000)
            pickupEnd = Date(1_800_003_600_000)
        }
        awaitCallback<OrderCreatePostResponse> { CnC.createOrUpdateOrder(order, it) }

        // "stranger" was never registered, so this login has to fail. It runs before the
        // successful login.
        assertTrue(await { runBlocking { client.loginCustomer("stranger") } } is OperationResult.Failure)
        val login = await { runBlocking { client.loginCustomer("shopper") } }
        assertTrue(login is OperationResult.Success)
        assertTrue(client.isDeviceVerified())

        val orders = await { runBlocking { client.fetchOrders() } } as OperationResult.Success
        // The order list has to hold exactly the one order created above, "1234".
        assertEquals(listOf("1234"), orders.data.orders.map { it.orderNumber })
    }

    /**
     * Firebase as the merged manifest would start it (messaging and installations registered), on a
     * device that already holds its FCM token, kept where the messaging SDK keeps it.
     */
    private fun firebaseWithPushToken() {
        // The same registrar interface name is the value for both keys. The component class is
        // named in the part of each key after "com.google.firebase.components:".
        val registrar = "com.google.firebase.components.ComponentRegistrar"
        shadowOf(app.packageManager).addOrUpdateService(ServiceInfo().apply {
            packageName = app.packageName
            name = ComponentDiscoveryService::class.java.name
            metaData = Bundle().apply {
                putString("com.google.firebase.components:com.google.firebase.messaging.FirebaseMessagingRegistrar", registrar)
                putString("com.google.firebase.components:com.google.firebase.installations.FirebaseInstallationsRegistrar", registrar)
            }
        })
        // This guard keeps the test from initialising a second default app when one is already
        // present.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1000:android:0001")
                .setApiKey("key").setProjectId("project").setGcmSenderId("1000").build())
        }
        @Suppress("DEPRECATION")
        val appVersion = app.packageManager.getPackageInfo(app.packageName, 0).versionCode.toString()
        // The token entry holds the installed app's version code and the current time.
        val token = JSONObject().put("token", "fcm-token").put("appVersion", appVersion)
            .put("timestamp", System.currentTimeMillis())
        File(app.noBackupFilesDir, "com.google.android.gms.appid-no-backup").createNewFile()
        // commit() writes synchronously, so the token is stored before the test makes any client
        // call.
        app.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString("|T|1000|*", token.toString()).commit()
    }

    /** Runs [block] off the main thread and keeps the main looper going until it gives a result. */
    private fun <T> await(block: () -> T): T {
        // A null value means the block has not finished. The AtomicReference makes the worker
        // thread's result visible to this thread.
        val result = AtomicReference<Result<T>>()
        thread { result.set(runCatching(block)) }
        val deadline = System.currentTimeMillis() + 20_000
        // The loop idles the main looper every 10 ms until a result arrives or 20,000 ms pass.
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // On timeout this throws; otherwise getOrThrow rethrows any exception the block raised.
        return (result.get() ?: error("timed out")).getOrThrow()
    }

    /** The same for an SDK call that answers through a Callback. */
    private fun <T> awaitCallback(call: (Callback<T>) -> Unit): T? = await {
        // This runs on await's worker thread, while await keeps idling the main looper.
        val answer = AtomicReference<Result<T?>>()
        call(object : Callback<T> {
            override fun onSuccess(result: T?) = answer.set(Result.success(result))
            // An SDK error becomes an AssertionError that carries the error's text, and getOrThrow
            // raises it, which fails the test.
            override fun onError(error: Error?) = answer.set(Result.failure(AssertionError(error.toString())))
        })
        while (answer.get() == null) Thread.sleep(10)
        answer.get().getOrThrow()
    }
}

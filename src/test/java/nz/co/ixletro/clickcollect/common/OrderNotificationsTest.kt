package nz.co.ixletro.clickcollect.common

import app.state.stopApp
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import app.data2.OperationResult
import app.edr.action.ClickCollectAction
import app.state.AppStore
import app.state.idleMainLooperUntil
import app.state.signIn
import backend.BackendServer
import backend.vendor.VendorDispatcher
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import com.torberen.cnc.sdk.CnC
import com.torberen.cnc.sdk.api.models.response.v1.common.OrderStatus
import com.torberen.sdk.core.util.LocalzCommon
import com.torberen.spotzpush.sdk.fcm.service.FirebaseService
import com.torberen.spotzpush.sdk.fcm.service.LocalzMessage
import com.torberen.spotzpush.sdk.model.response.SelravikOption
import devswitch.DevSwitchManager
import network.BaseUrls
import nz.co.ixletro.clickcollect.app.LocationDeviceApplication
import nz.co.ixletro.clickcollect.app.TestCountdownApplication
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager
import nz.co.ixletro.clickcollect.common.raldelio.dev.DevSwitch
import nz.co.ixletro.clickcollect.common.services.CheckInService
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import timber.log.Timber

/**
 * Order notifications on a phone whose user has signed in and has two pickup orders at the vendor: the
 * vendor's order pushes (FCM hands them to the app's messaging service, which passes them to the app's push
 * receiver), and the notification's check-in and remind-later actions (the intents of CheckInService).
 * The vendor's SDKs keep their client (built for the vendor host of their first start) and their customer for the
 * process, as on a device: these tests have a sandbox of their own ([SANDBOX]), so that the app's first start in it
 * is theirs, with their vendor.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LocationDeviceApplication::class, instrumentedPackages = [TestCountdownApplication.SANDBOX, OrderNotificationsTest.SANDBOX])
class OrderNotificationsTest {

    companion object {
        const val SANDBOX = "nz.co.ixletro.clickcollect.common.notifications"
        private val vendor = VendorDispatcher()
        private val backend = BackendServer(fallback = vendor)

        @BeforeClass @JvmStatic
        fun startBackend() {
            backend.customer = BackendServer.Customer("S1", "Ana", "Lee", "9001")
            vendor.customers["customer-1"] = VendorDispatcher.Customer("customer-1", "YOUR_PROJECT_ID", "S1", null, "countdown", null)
            val url = backend.start()
            BaseUrls.override = url
            LocalzCommon.apiHost = url
        }

        @AfterClass @JvmStatic
        fun stopBackend() {
            backend.stop()
            BaseUrls.override = null
            LocalzCommon.apiHost = null
        }

        private fun order(number: String) = JsonObject().apply {
            addProperty("orderNumber", number)
            addProperty("orderStatus", "PENDING")
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val logged = mutableListOf<String>()
    private val log = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            synchronized(logged) { logged += message }
        }
    }

    @Before
    fun twoPendingOrders() {
        vendor.orders["customer-1"] = mutableListOf(order("1001"), order("1002"))
    }

    @After
    fun tearDown() {
        stopApp()
        if (log in Timber.forest()) Timber.uproot(log)
    }

    @Test
    fun anOrderReadyPushRefreshesTheOrdersFromTheVendor() {
        val store = signedInWithOrders()
        vendor.orders.getValue("customer-1").first().addProperty("orderStatus", "READY")

        push("action" to "order_ready", "message" to "Your order 1001 is ready")

        idleMainLooperUntil { store.state.ordersState.localzOrders.firstOrNull()?.orderStatus == OrderStatus.READY }
        assertEquals(listOf(OrderStatus.READY, OrderStatus.PENDING), store.state.ordersState.localzOrders.map { it.orderStatus })
    }

    @Test
    fun feedbackAndCustomerVerifiedPushesReachTheStore() {
        val store = signedInWithOrders()
        GlobalContext.get().get<DevSwitchManager>().setEnabled(DevSwitch.ReduxLogcat, true)
        Timber.plant(log)

        push("action" to "FEEDBACK", "orderNumber" to "1002")
        idleMainLooperUntil { store.state.ordersState.feedbackOrderNumber == "1002" }
        assertEquals("1002", store.state.ordersState.feedbackOrderNumber)

        // The customer is verified once the vendor gives their orders again.
        push("action" to "cust_verified")
        val verified = "OnReceiveCustomerVerificationNotificationFromLocalz(customerVerified=true)"
        idleMainLooperUntil { synchronized(logged) { logged.any { verified in it } } }
        assertTrue(synchronized(logged) { logged.toString() }, synchronized(logged) { logged.any { verified in it } })
    }

    @Test
    fun aMessageWithNoAppReceiverIsPostedOnThePushChannel() {
        val service = Robolectric.buildService(FirebaseService::class.java).create().get()
        val option = SelravikOption().apply { originatingSource = SelravikOption.LOCALZ_ORIGINATING_SOURCE }
        service.handleLocalNotification(LocalzMessage(emptyMap(), option, "Your order is ready", "Pickup", null, null, 7))

        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(notifications).getNotification(7)
        assertEquals("nz_co_ixletro_android_pickup_selravik_push", posted.channelId)
        assertEquals("Pickup", shadowOf(posted).contentTitle)
        assertEquals("Your order is ready", shadowOf(posted).contentText)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications.getNotificationChannel(posted.channelId)!!.importance)
    }

    @Test
    fun theCheckInActionChecksTheOrderInAtTheVendor() {
        val store = signedInWithOrders()

        checkInService(CheckInService.ACTION_CHECK_IN)

        idleMainLooperUntil { store.state.ordersState.localzOrders.firstOrNull()?.orderStatus == OrderStatus.HANDOVER }
        val order = store.state.ordersState.localzOrders.first()
        assertEquals(OrderStatus.HANDOVER, order.orderStatus)
        assertEquals("bay-2", order.selectedPickupId)
    }

    @Test
    fun theRemindLaterActionSetsTheSpotEnterAlarmForTheSnoozeTime() {
        val snoozedUntil = System.currentTimeMillis() + 600_000
        GlobalContext.get().get<LocalDataManager>().preferences.edit()
            .putLong(LocalDataManager.Companion.Keys.SNOOZE(), snoozedUntil).commit()

        checkInService(CheckInService.ACTION_REMIND_LATER)

        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        idleMainLooperUntil { alarms.peekNextScheduledAlarm() != null }
        val alarm = alarms.peekNextScheduledAlarm()!!
        assertEquals(snoozedUntil, alarm.triggerAtTime)
        assertEquals("nz.co.ixletro.android.pickup.SELRAVIK_ON_SPOT_ENTER", shadowOf(alarm.operation).savedIntent.action)
    }

    /** The app started and signed in as its user left it; the click-and-collect SDK has given the store their two orders. */
    private fun signedInWithOrders(): AppStore {
        val store = GlobalContext.get().get<AppStore>()
        idleMainLooperUntil { CnC.isSDKInitialized() }
        signIn()
        store.dispatch(ClickCollectAction.RefreshShoppingList)
        // Each answer of the customer's details signs in to the vendor and fetches the orders again, and a fetch begun
        // before a test changes an order can land after the one that its push starts: wait until a fetch's result has
        // stood for a second with no sign-in or fetch under way.
        var fetched = store.state.ordersState.fetchOrdersResponseState
        var since = System.currentTimeMillis()
        idleMainLooperUntil {
            val orders = store.state.ordersState
            if (orders.fetchOrdersResponseState !== fetched || orders.localzLoginState !is OperationResult.Success) {
                fetched = orders.fetchOrdersResponseState
                since = System.currentTimeMillis()
            }
            fetched is OperationResult.Success && System.currentTimeMillis() - since > 1000
        }
        assertEquals("${store.state.ordersState} ${CnC.isSDKInitialized()} ${vendor.devices.keys}", 2, store.state.ordersState.localzOrders.size)
        return store
    }

    /** A vendor message, as FCM hands it to the service the app's manifest names for messaging events. */
    private fun push(vararg data: Pair<String, String>) {
        val info = app.packageManager.resolveService(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)!!
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(info.serviceInfo.name) as Class<FirebaseMessagingService>).create().get()
        service.onMessageReceived(RemoteMessage.Builder("100000000000@fcm.googleapis.com")
            .setData(mapOf("sp_option" to """{"originatingSource":"selravik-push"}""") + data).build())
    }

    /** A tap on the order notification's [action] button: the intent it sends to the check-in service. */
    private fun checkInService(action: String) {
        val intent = Intent(app, CheckInService::class.java).putExtra(CheckInService.EXTRA_ACTION, action)
            .putExtra(CheckInService.CHECK_IN_ORDER, "1001").putExtra(CheckInService.CHECK_IN_PICKUP, "bay-2")
        assertEquals(CheckInService::class.java.name, app.packageManager.resolveService(intent, 0)!!.serviceInfo.name)
        Robolectric.buildService(CheckInService::class.java, intent).create().startCommand(0, 1)
    }
}

package app.firebase

import app.edr.action.ClickCollectAction
import app.listitem.dao.ListItemDao
import app.state.AppState
import app.state.AppStore
import app.state.appStore
import app.state.idleMainLooperUntil
import app.state.Store2
import bl.a0_2
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import firestore.AccountEventSink
import firestore.FirestoreSyncManager
import firestore.ShoppingListRepository
import java.lang.reflect.Proxy
import nz.co.ixletro.clickcollect.common.data.model.ListItem
import nz.co.ixletro.clickcollect.main.list.ext.FireStoreRefType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * List sync: with the sync manager's auth listener added as the application adds it, a
 * signed-in user's list saved through the app's list sync reaches the manager's snapshot listener
 * and the store it dispatches to; the user's orders document reaches the store without the orders
 * that are unusable or whose slot ended before today.
 */
@RunWith(RobolectricTestRunner::class)
class ShoppingListDocumentTest {

    @After
    fun stop() {
        Firebase.auth.removeAuthStateListener(FirestoreSyncManager.authStateListener)
        FirestoreSyncManager.unregister()
        // The session is shared by every test in this process; the others run signed out.
        Firebase.auth.signOut()
        stopKoin()
    }

    private fun signIn(uid: String) {
        val session = object : AccountEventSink {
            override suspend fun signIn() {}
            override suspend fun getSession() = true
        }
        if (appStoreOfClass == null) appStoreOfClass = appStore(RuntimeEnvironment.getApplication())
        startKoin { modules(module { single<Store2> { store }; single<AccountEventSink> { session } }) }
        Firebase.auth.addAuthStateListener(FirestoreSyncManager.authStateListener)
        Firebase.auth.signInWithCustomToken(uid)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun savedListReachesTheSyncListenerAndTheStore() {
        signIn("user-7")
        val dao = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ListItemDao::class.java)) { _, _, _ -> null } as ListItemDao
        val milk = ListItem(name = "Milk", isChecked = true, notes = "2L", articleId = "281")

        ShoppingListRepository(dao).saveItems(listOf(milk, ListItem(name = "Bread")))
        idleMainLooperUntil { store.state.listState.fireStoreListItemEntities.size == 2 }

        val received = store.state.listState.fireStoreListItemEntities
        assertEquals(listOf("Milk", "Bread"), received.map { it.name })
        assertEquals(listOf(true, false), received.map { it.isChecked })
        assertEquals("2L", received[0].notes)
    }

    @Test
    fun ordersDocumentReachesTheStoreWithoutUnusableOrPastOrders() {
        signIn("user-8")
        dispatched.clear()
        fun order(number: String, status: String, end: String) = mapOf(
            "orderNumber" to number,
            "orderStatus" to status,
            "delivery" to mapOf("method" to 2L, "startTime" to end, "endTime" to end),
        )

        Firebase.firestore.collection(FireStoreRefType.USER_ORDERS.root).document("user-8").set(
            mapOf(
                "orders" to listOf(
                    order("CD1", "PICKING", "2999-01-01T10:00:00"),
                    order("CD2", "PICKING", "2000-01-01T10:00:00"),
                    order("", "PICKING", "2999-01-01T10:00:00"),
                    order("CD4", "NO_SUCH_STATUS", "2999-01-01T10:00:00"),
                ),
            ),
        )
        ShadowLooper.idleMainLooper()

        val received = dispatched.filterIsInstance<ClickCollectAction.OnReceiveUserOrdersFromFireStore>().last()
        assertEquals(listOf("CD1"), received.userOrders!!.map { it.orderNumber })
    }

    companion object {
        // One for the class, as the sync manager keeps the store it first resolved: the app's
        // store, with what reaches it recorded.
        private var appStoreOfClass: AppStore? = null
        private val dispatched = mutableListOf<ClickCollectAction>()
        private val store = object : Store2 {
            override val state get() = appStoreOfClass!!.state
            override fun subscribe(selectorSubscriberBuilderInit: a0_2<AppState>.() -> Unit) = appStoreOfClass!!.subscribe(selectorSubscriberBuilderInit)
            override fun dispatch(action: ClickCollectAction) {
                dispatched += action
                appStoreOfClass!!.dispatch(action)
            }
        }
    }
}

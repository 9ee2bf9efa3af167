package firestore

import app.state.stopApp
import app.popularitems.ListRepository
import app.state.idleMainLooperUntil
import app.state.openFromMore
import app.state.signIn
import app.state.startMain
import app.state.texts
import backend.BackendServer
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import network.BaseUrls
import nz.co.ixletro.clickcollect.app.TestCountdownApplication
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager
import nz.co.ixletro.clickcollect.common.data.model.CustomerDetails
import nz.co.ixletro.clickcollect.main.list.ext.FireStoreRefType
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Cloud sync of the list: a signed-in customer's app signs in to the cloud store with the mobile API's sync
 * token; an item added to the list reaches the list document, and an item another device writes there shows on
 * the list screen.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: FirestoreSyncManager (an object) keeps the store it first injects, and the cloud store its
// documents and user, for the life of the process, as on a device; here that is the sandbox's.
@Config(application = TestCountdownApplication::class, instrumentedPackages = [TestCountdownApplication.SANDBOX, "firestore"])
class CloudSyncTest {

    companion object {
        private val backend = BackendServer().apply {
            customer = BackendServer.Customer("S1", "Ann", "Lee", "9001")
        }

        @BeforeClass @JvmStatic
        fun startBackend() { BaseUrls.override = backend.start() }

        @AfterClass @JvmStatic
        fun stopBackend() {
            backend.stop()
            BaseUrls.override = null
        }
    }

    @After
    fun tearDown() {
        FirebaseAuth.getInstance().signOut()
        stopApp()
    }

    @Test
    fun theListSyncsWithTheCloudListDocument() {
        // The customer signed in on an earlier run: the session and the customer's details are kept.
        val session = LocalDataManager(RuntimeEnvironment.getApplication(), Gson())
        signIn(session)
        session.setCustomerDetails(CustomerDetails(localzLogin = "S1", firstName = "Ann", customerUniqueIdentifier = "S1", shopperId = "S1"))
        val main = startMain()
        idleMainLooperUntil { FirebaseAuth.getInstance().currentUser != null }
        // The cloud store's user is the customer, signed in with the mobile API's sync token.
        val uid = FirebaseAuth.getInstance().currentUser?.uid
        assertEquals("S1", uid)
        assertTrue(backend.syncTokens.isNotEmpty())
        val document = FirebaseFirestore.getInstance().collection(FireStoreRefType.SHOPPING_LIST.root).document(uid!!)
        val list = openFromMore(main, "Shopping list")

        GlobalContext.get().get<ListRepository>().addNewItem("Milk", null)
        fun cloud() = (document.get().result.get("list") as List<*>?).orEmpty().map { (it as Map<*, *>)["description"] }
        idleMainLooperUntil { "Milk" in cloud() }
        assertEquals(listOf("Milk"), cloud())

        @Suppress("UNCHECKED_CAST")
        val items = document.get().result.get("list") as List<Map<String, Any?>>
        document.set(mapOf("list" to items + (items.single() + mapOf("id" to "other-device-1", "description" to "Bread"))))
        idleMainLooperUntil { texts(list.window.decorView).map { it.trim() }.containsAll(listOf("Milk", "Bread")) }
        assertTrue(texts(list.window.decorView).toString() + " ${FirebaseAuth.getInstance().currentUser?.uid} ${cloud()}",
            texts(list.window.decorView).map { it.trim() }.containsAll(listOf("Milk", "Bread")))
    }
}

/*
 * Tests ListRepository while signed out, using a Room database and a store that only reports the
 * initial state. An item added with surrounding spaces is written to the list table in the
 * background. The test polls getItems until the item appears, then checks that the stored name is
 * trimmed and the category is kept.
 */
package app.popularitems

import app.state.stopApp
import android.app.Application
import app.edr.action.ClickCollectAction
import app.session.CustomerSession
import app.state.AppState
import app.state.Store2
import bl.a0_2
import firestore.AccountEventSink
import firestore.ShoppingListRepository
import kotlinx.coroutines.runBlocking
import nz.co.ixletro.clickcollect.common.data.database.CountdownDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/** Shopping list: signed out, an item added through the list repository is stored in the list table and read back. */
@RunWith(RobolectricTestRunner::class)
class ListRepositoryTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun itemAddedSignedOutIsStoredAndReadBack() {
        // A store with the initial state: the sync only reads it.
        val store = object : Store2 {
            // The state is fixed, and both subscribe and dispatch do nothing.
            override val state = AppState.initialState
            override fun subscribe(selectorSubscriberBuilderInit: a0_2<AppState>.() -> Unit): () -> Unit = {}
            override fun dispatch(action: ClickCollectAction) {}
        }
        val session = object : AccountEventSink {
            override suspend fun signIn() {}
            // getSession answers false, so the repository works signed out.
            override suspend fun getSession() = false
        }
        // Koin is started before the repository is built, so the store and session can be resolved
        // from it.
        startKoin { modules(module { single<Store2> { store }; single<AccountEventSink> { session } }) }
        val db = CountdownDatabase.buildDatabase(app).also { CountdownDatabase.instance = it }
        // The proxy answers null to every CustomerSession call.
        val customer = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CustomerSession::class.java)) { _, _, _ -> null } as CustomerSession
        val repository = ListRepository(db.productDao(), store, ShoppingListRepository(db.productDao()), customer)

        // The name is padded with spaces, and the check below expects "Milk" with the spaces
        // removed.
        repository.addNewItem("  Milk ", "Dairy")

        // addNewItem returns before the write lands, so getItems is polled every 20 ms for up to
        // 30,000 ms.
        val deadline = System.currentTimeMillis() + 30_000
        var stored = runBlocking { repository.getItems() }
        while (stored.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            stored = runBlocking { repository.getItems() }
        }
        assertEquals(listOf("Milk"), stored.map { it.name })
        // single() requires exactly one stored item, and its categories must be exactly ["Dairy"].
        assertEquals(listOf("Dairy"), stored.single().categories)
    }
}

/*
 * Builds a BoostRewardsViewModel from a Koin context holding the given store, an empty analytics
 * service, a ListRepository on a fresh database and a ProductQuantityController. The first test
 * dispatches connectivity actions to the app's store and waits for isOnline to turn off and back
 * on. The second sets a selected stamp uid straight into the mutable UI state and checks that a
 * DelayedResetCoroutine's reset clears it. stopApp after each test stops Koin and closes the
 * database.
 */
package app.specials2

import app.state.stopApp
import analytics2.AnalyticsTarget
import analytics2.CompositeAnalyticsService
import android.app.Application
import app.edr.action.ClickCollectAction
import app.popularitems.ListRepository
import app.popularitems.ProductQuantityController
import app.session.CustomerSession
import app.state.Store2
import app.state.appStore
import app.state.idleMainLooperUntil
import firestore.ShoppingListRepository
import nz.co.ixletro.clickcollect.common.data.database.CountdownDatabase
import org.junit.After
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/** Specials tab: its view model follows the app's store as the network drops and returns. */
@RunWith(RobolectricTestRunner::class)
class BoostRewardsViewModelTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        stopApp()
    }

    /**
     * Starts Koin itself, so it relies on stopApp in tearDown before the next test starts it
     * again; the two koin.get() calls are resolved by the constructor's parameter types.
     */
    private fun boostRewardsViewModel(store: Store2): BoostRewardsViewModel {
        val db = CountdownDatabase.buildDatabase(app).also { CountdownDatabase.instance = it }
        // Every method of this proxy returns null.
        val customer = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CustomerSession::class.java)) { _, _, _ -> null } as CustomerSession
        val analytics = CompositeAnalyticsService(emptyList())
        val koin = startKoin {
            modules(module {
                single<Store2> { store }
                single<AnalyticsTarget> { analytics }
                single { ListRepository(db.productDao(), store, ShoppingListRepository(db.productDao()), customer) }
                // Both dependencies are taken from this module by type.
                single { ProductQuantityController(get(), get()) }
            })
        }.koin
        return BoostRewardsViewModel(koin.get(), koin.get(), store)
    }

    @Test
    fun specialsTabGoesOfflineAndBackWithTheStore() {
        val store = appStore(app)
        val viewModel = boostRewardsViewModel(store)
        // A newly built store reports online.
        assertTrue(viewModel.uiState.value.isOnline)

        store.dispatch(ClickCollectAction.OnConnectivityChanged(false))
        idleMainLooperUntil { !viewModel.uiState.value.isOnline }
        assertFalse(viewModel.uiState.value.isOnline)

        store.dispatch(ClickCollectAction.OnConnectivityChanged(true))
        idleMainLooperUntil { viewModel.uiState.value.isOnline }
        assertTrue(viewModel.uiState.value.isOnline)
        // Called by hand because no ViewModelStore owns this view model.
        viewModel.onCleared()
    }

    /** The stamp just added to the list stays marked until the reset job runs, then is cleared. */
    @Test
    fun addedStampMarkerIsClearedByTheResetJob() {
        val viewModel = boostRewardsViewModel(appStore(app))
        // Marks stamp 42 as the one just added, without going through an add.
        viewModel.mutableUiState.update { it.copy(specialsData = it.specialsData.copy(selectedProductStampUid = 42)) }

        // runBlocking waits through the reset's delay and returns only once resetAfterDelay has
        // finished.
        runBlocking { with(DelayedResetCoroutine(viewModel)) { resetAfterDelay() } }

        assertNull(viewModel.uiState.value.specialsData.selectedProductStampUid)
        viewModel.onCleared()
    }
}

/*
 * Builds a Koin graph by hand and takes MelbeRaViewModel from it through a minimal owner. The
 * graph has a Store2 that records actions, an AccountEventSink reporting no session,
 * LocalDataManager as the CustomerSession, and a ListRepository over a fresh CountdownDatabase.
 * The view model is bound to the inflated bottomsheet_melbera layout. The test ticks the skip
 * checkbox and presses the button once signed out, then again after saving an auth token, with 80
 * items in the list. Signed out, the button must dispatch one SingleSignUp to the embedded web
 * shop; signed in, the state must turn TOO_BIG and the layout show its error texts.
 */
package nz.co.ixletro.clickcollect.main.list.melbera

import app.state.stopApp
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.binding.MelbeRaBinding
import app.data2.OperationResult
import app.edr.action.ClickCollectAction
import app.popularitems.ListRepository
import app.session.CustomerSession
import app.shop.state.WebShopUrls
import app.state.AppState
import app.state.Store2
import bindings.MelbeRaViewModelBinding
import bl.a0_2
import com.google.gson.Gson
import firestore.AccountEventSink
import firestore.ShoppingListRepository
import listactions.EditListUrlBuilder
import modules.KoinModule
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.database.CountdownDatabase
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager
import nz.co.ixletro.clickcollect.main.onecard.signin.LoginSuccessDestination
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Send the list to the online shop: the sheet's button sends a signed-out customer to
 * sign-in, and a list too long for the shop's URL turns the sheet into its error.
 */
@RunWith(RobolectricTestRunner::class)
class MelbeRaViewModelTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun sendGoesToSignInThenShowsTooLongList() {
        val dispatched = mutableListOf<ClickCollectAction>()
        // Records every dispatched action instead of reducing it. subscribe registers nothing and
        // returns a no-op unsubscribe.
        val store = object : Store2 {
            override val state = AppState.initialState
            override fun subscribe(selectorSubscriberBuilderInit: a0_2<AppState>.() -> Unit): () -> Unit = {}
            override fun dispatch(action: ClickCollectAction) { dispatched += action }
        }
        val accounts = object : AccountEventSink {
            // signIn does nothing and getSession always reports false.
            override suspend fun signIn() {}
            override suspend fun getSession() = false
        }
        val session = LocalDataManager(app, Gson())
        // The new database is also set as CountdownDatabase.instance, for code that reads the
        // shared instance.
        val db = CountdownDatabase.buildDatabase(app).also { CountdownDatabase.instance = it }
        val koin = startKoin {
            androidContext(app)
            modules(module {
                single<Store2> { store }
                single<AccountEventSink> { accounts }
                single<CustomerSession> { session }
                // Both DAO arguments come from the same database, and the two get() arguments are
                // resolved by Koin from the graph.
                single { ListRepository(db.productDao(), get(), ShoppingListRepository(db.productDao()), get()) }
                single { EditListUrlBuilder(WebShopUrls()) }
                // Adds MelbeRaViewModel's own definitions to this module, so getViewModel below
                // can build it.
                MelbeRaViewModelBinding.instance(KoinModule(this))
            })
        }.koin
        val list = koin.get<ListRepository>()
        // Eighty names like "Wholemeal sandwich bread 0" up to "Wholemeal sandwich bread 79", each
        // 26 or 27 characters, give the list the length the signed-in click needs.
        repeat(80) { list.addNewItem("Wholemeal sandwich bread $it", null) }
        val deadline = System.currentTimeMillis() + 30_000
        // Polls for up to 30 seconds, running the main looper every 20 ms, until uiState is a
        // Success holding all 80 items.
        while ((list.uiState.value as? OperationResult.Success)?.data?.size != 80 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The sheet's view model from Koin, bound to the sheet's layout as the sheet binds it.
        val owner = Owner()
        // getViewModel keeps the instance in Owner's ViewModelStore, so it lives as long as that
        // owner.
        val viewModel = owner.getViewModel<MelbeRaViewModel>()
        val context = ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val binding = MelbeRaBinding(null, LayoutInflater.from(context).inflate(R.layout.bottomsheet_melbera, null, false))
        binding.setViewModel(viewModel)
        // A RESUMED owner makes the LiveData bindings active. Idling delivers posted values, and
        // executePendingBindings writes them to the views right away.
        binding.lifecycleOwner = owner
        shadowOf(Looper.getMainLooper()).idle()
        binding.executePendingBindings()
        assertEquals(app.getString(R.string.send_ols_btn), binding.buttonView.text.toString())
        // Ticking "skip this sheet" saves the setting the list reads before it opens the sheet.
        binding.checkBox.performClick()
        // The checkbox writes to the same LocalDataManager instance registered as CustomerSession.
        assertTrue(session.shouldSkipSendToOlsSheet())

        binding.buttonView.performClick()
        // Signed out, the click dispatches exactly one SingleSignUp, with true and the embedded
        // web shop as where to go after sign-in.
        assertEquals(ClickCollectAction.SingleSignUp(true, LoginSuccessDestination.EMBEDDED_WEB_SHOP),
            dispatched.filterIsInstance<ClickCollectAction.SingleSignUp>().single())

        // With an auth token saved, the next click is expected to take the signed-in path.
        session.saveValue(LocalDataManager.Companion.Keys.AUTH_TOKEN(), "token", true)
        binding.buttonView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        binding.executePendingBindings()
        // The 80 items make the list too long for the shop, so the state turns TOO_BIG instead of
        // sending.
        assertEquals(MelbeRaViewModel.ViewState.TOO_BIG, viewModel.viewState.value)
        assertEquals(app.getString(R.string.send_ols_title_error), binding.subtitleView.text.toString())
        assertEquals(View.VISIBLE, binding.titleView.visibility)
        assertEquals(app.getString(R.string.send_ols_btn_error), binding.buttonView.text.toString())
        // No event is emitted: the too-long list shows its error in the sheet instead of leaving
        // it.
        assertEquals(null, viewModel.events.value)
    }

    /**
     * A minimal owner for getViewModel and the binding: it has a store of its own and a lifecycle
     * fixed at RESUMED, so observers stay active.
     */
    private class Owner : ViewModelStoreOwner, LifecycleOwner {
        override val viewModelStore = ViewModelStore()
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }
}

/*
 * Drives the store chooser end to end: the main screen opens it from the Specials tab, and the
 * test reads its Compose and view texts from the window's decor view. A simulated location fix
 * orders the nearby list, and a forced search for a town with no store shows the empty message.
 * Tapping a found store makes it the store in the shared AppStore, which then loads that store's
 * specials from the fake backend. The backend's stores and specials are fixed once for the class,
 * and BaseUrls.override points the app's calls at the backend.
 */
package app.storelocator

import app.state.stopApp
import android.Manifest
import android.location.Location
import android.location.LocationManager
import androidx.fragment.app.FragmentActivity
import app.bottomnav.NavItem
import app.data2.OperationResult
import app.state.AppStore
import app.state.clickText
import app.state.idleMainLooperUntil
import app.state.signIn
import app.state.startMain
import app.state.startNext
import app.state.texts
import backend.BackendServer
import network.BaseUrls
import nz.co.ixletro.clickcollect.app.TestCountdownApplication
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Select my store, from the Specials tab: with the device's location fix the screen lists the stores
 * nearest first; a search that finds none says so; the store chosen is the app's store and its specials load.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestCountdownApplication::class, instrumentedPackages = [TestCountdownApplication.SANDBOX])
class SelectStoreScreenTest {

    /**
     * One backend serves every test in the class, so its stores and specials are set up only once,
     * as the companion is built.
     */
    companion object {
        private val backend = BackendServer().apply {
            // The fix at 256 is about 0.003° latitude and 0.006° longitude from R1, 0.057° and
            // 0.034° from N1, and 0.546° latitude from T1, so the nearest-first order is R1, N1,
            // T1.
            stores["R1"] = BackendServer.Store("R1", "Rotorua Central", "Rotorua", -38.137, 176.251)
            stores["N1"] = BackendServer.Store("N1", "Ngongotahā", "Ngongotahā", -38.083, 176.211)
            stores["T1"] = BackendServer.Store("T1", "Taupō Lakeside", "Taupō", -38.686, 176.070)
            // Only R1 has specials. This is the store the test taps at 281, and the store name in
            // these specials is what the wait at 283 looks for.
            specials["R1"] = BackendServer.StoreSpecials("Rotorua Central").apply {
                categories["Produce"] = mutableListOf(BackendServer.Article("281739", "Bananas", "kg", 3.9, 2.9))
            }
        }

        /**
         * The override is set before any test builds the app, so its network calls reach this
         * backend rather than the real hosts.
         */
        @BeforeClass @JvmStatic
        fun startBackend() { BaseUrls.override = backend.start() }

        @AfterClass @JvmStatic
        fun stopBackend() {
            // The backend is stopped and the override cleared, so later test classes don't send
            // calls to a server that is gone.
            backend.stop()
            BaseUrls.override = null
        }
    }

    @After
    fun tearDown() {
        // Runs after each test, so the next test starts its own app instead of reusing screens and
        // state.
        stopApp()
    }

    @Test
    fun nearbyStoresFromTheLocationFixAndTheChosenStoreLoadsItsSpecials() {
        val app = RuntimeEnvironment.getApplication()
        // Permissions and the fix are in place before startMain, so the fix is already there when
        // the store screen asks for a location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = -38.140
            longitude = 176.245
            time = System.currentTimeMillis()
        })
        val main = startMain()
        main.selectNavItem(NavItem.SpecialsItem.SPECIALS)
        idleMainLooperUntil { "Select my local store" in texts(main.window.decorView) }
        clickText(main.window.decorView, "Select my local store")
        // startNext builds the activity that the tap started. It is cast to FragmentActivity to
        // reach its fragment manager, and single() fails unless exactly one SelectStoreFragment is
        // attached.
        val selectStore = startNext(main) as FragmentActivity
        val fragment = selectStore.supportFragmentManager.fragments.filterIsInstance<SelectStoreFragment>().single()
        val screen = selectStore.window.decorView

        // Waiting for the second-nearest name makes sure the list has loaded before its order is
        // checked.
        idleMainLooperUntil { "Ngongotahā" in texts(screen) }
        // Nearest first; the screen (470 dp high) has room for two.
        val shown = texts(screen).filter { it in backend.stores.values.map { store -> store.name } }
        // The filter keeps only the store names, in the order texts() gives them. Taupō Lakeside
        // must be missing, not just come last, so the test checks the whole list for equality.
        assertEquals(texts(screen).toString(), listOf("Rotorua Central", "Ngongotahā"), shown)

        // The search is forced, and "Auckland" matches none of the three stores' names or towns.
        fragment.viewModel.searchStores("Auckland", forceSearch = true)
        idleMainLooperUntil { "No stores found" in texts(screen) }
        assertTrue(texts(screen).toString(), "No stores found" in texts(screen))

        fragment.viewModel.searchStores("Rotorua", forceSearch = true)
        idleMainLooperUntil { "Rotorua Central" in texts(screen) }
        // The store's specials are the customer's: the mobile API answers them to a signed-in customer.
        signIn()
        // clickText taps the innermost clickable node that holds the name, which is the store's
        // row.
        clickText(screen, "Rotorua Central")
        val store = GlobalContext.get().get<AppStore>()
        // The test waits on the specials state itself, because choosing the store only starts the
        // load and it finishes later.
        idleMainLooperUntil { (store.state.specialsState.specialsApiResponseState as? OperationResult.Success)?.data?.storeName == "Rotorua Central" }
        assertEquals("R1", store.state.customerState.selectedStore?.id)
        assertEquals("Rotorua Central", (store.state.specialsState.specialsApiResponseState as OperationResult.Success).data.storeName)
        // Choosing a store finishes the chooser, which returns to the main screen.
        assertTrue(selectStore.isFinishing)
    }
}

/*
 * Covers the in-store receipts screens a signed-in customer reaches through the More tab, served
 * by one BackendServer that all tests in the class share. receiptList sets the server's customer,
 * starts MainActivity, signs in, waits until the AppStore is logged in and opens the list,
 * checking that it is ReceiptListActivity. Each test seeds receipts, details or the print flag on
 * the server first. tearDown signs the cloud auth out, stops the app and clears that server state,
 * so no test sees another's receipts or preference.
 */
package nz.co.ixletro.clickcollect.main.receiptlist

import app.state.stopApp
import android.app.Activity
import app.edr.action.ClickCollectAction
import app.state.AppStore
import app.state.clickText
import app.state.idleMainLooperUntil
import app.state.openFromMore
import app.state.signIn
import app.state.startNext
import app.state.texts
import backend.BackendServer
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.JsonParser
import network.BaseUrls
import nz.co.ixletro.clickcollect.app.TestCountdownApplication
import nz.co.ixletro.clickcollect.main.mainscreen.MainActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** In-store receipts as a signed-in customer reaches them: More → "In-store receipts", on the e-receipt API's stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestCountdownApplication::class, instrumentedPackages = [TestCountdownApplication.SANDBOX], qualifiers = "w411dp-h2000dp")
class ReceiptsFromMoreTest {

    companion object {
        private val backend = BackendServer()

        @BeforeClass @JvmStatic
        fun startBackend() {
            BaseUrls.override = backend.start()
        }

        @AfterClass @JvmStatic
        fun stopBackend() {
            backend.stop()
            BaseUrls.override = null
        }
    }

    @After
    fun tearDown() {
        // The cloud store's sign-in is static, as on a device: the next start begins signed out.
        FirebaseAuth.getInstance().signOut()
        stopApp()
        // The receipts, details and print flag all live on the shared server, so each is reset for
        // the next test.
        backend.receipts.clear()
        backend.receiptDetails.clear()
        backend.printReceipts = false
    }

    /** A receipt of the list opens its detail: the date, items, payment, savings and barcode the API holds. */
    @Test
    fun aReceiptOpensItsDetail() {
        // Both receipts carry "C1" as their second argument; the detail below is keyed "C1/R2",
        // pairing that value with the first argument of the Central receipt the test taps.
        backend.receipts += BackendServer.Receipt("R2", "C1", "Central", "Today", "$3.50", "3")
        backend.receipts += BackendServer.Receipt("R1", "C1", "Northside", "Yesterday", "$9.00", "9")
        backend.receiptDetails["C1/R2"] = JsonParser.parseString("""{
            "receiptDetails": {
              "headerDetails": {"store": "Central", "phone": "PH 01", "address": "1 Main Road", "tax": "Tax Invoice"},
              "itemDetails": [{"prefixChar": "", "amount": "3.50", "description": "Snowballs 250g"}],
              "subtotalDetails": {"qty": "1", "amount": "$3.50"},
              "totalDetails": {"amount": "$3.50", "description": "TOTAL"},
              "gstDetails": {"amount": "$0.46", "description": "GST"},
              "paymentModeDetails": [{"amount": "$3.50", "description": "Cash"}],
              "changeDetails": {"description": "Change", "amount": "$0.00"},
              "totalSavings": {"amount": "$1.20", "description": "TOTAL SAVINGS"},
              "promotionDetails": {},
              "transactionDetails": {"description": "STORE 1 POS 2 TRANS 3"},
              "barcodeDetail": {"id": "0012345678", "barcodeType": "CODE128"}
            },
            "onecardNumber": "9001",
            "receiptDate": "2024-03-11T03:36:11Z"
        }""").asJsonObject
        val list = receiptList()
        // The list loads asynchronously, so the tap waits until the Central row is on screen.
        idleMainLooperUntil { "Central" in texts(list.window.decorView) }

        clickText(list.window.decorView, "Central")
        val detail = startNext(list)
        idleMainLooperUntil { "Snowballs 250g" in texts(detail.window.decorView) }
        val shown = texts(detail.window.decorView)
        listOf("Snowballs 250g", "Cash", "$1.20", "0012345678").forEach { assertTrue(shown.toString(), it in shown) }
        // any with a contains check, because the formatted date is part of a longer line of text,
        // not a view of its own.
        assertTrue(shown.toString(), shown.any { "11/03/2024" in it })
    }

    /** With no receipts on the API the list says so. */
    @Test
    fun noReceiptsSaySo() {
        val list = receiptList()
        idleMainLooperUntil { "You have no in-store receipts yet" in texts(list.window.decorView) }
        assertTrue(texts(list.window.decorView).toString(), "You have no in-store receipts yet" in texts(list.window.decorView))
    }

    /**
     * With paper receipts off, the list's banner leads to the preferences, which show the API's choice; choosing
     * the other saves it there. A refused read shows its error.
     */
    @Test
    fun theBannerLeadsToThePreferenceAndSavesTheOtherChoice() {
        backend.receipts += BackendServer.Receipt("R2", "C1", "Central", "Today", "$3.50", "3")
        // printReceipts set to true is what makes the list show the banner with "Change
        // preference".
        backend.printReceipts = true
        val list = receiptList()
        idleMainLooperUntil { "Change preference" in texts(list.window.decorView) }

        clickText(list.window.decorView, "Change preference")
        val preferences = startNext(list)
        idleMainLooperUntil { "Digital only" in texts(preferences.window.decorView) }
        clickText(preferences.window.decorView, "Digital only")
        // The choice is checked on the server's flag, so the test waits for the save request, not
        // just the tap.
        idleMainLooperUntil { !backend.printReceipts }
        assertFalse(backend.printReceipts)

        // With no customer on the server the preference read is refused; rebuilding the same
        // activity class from the same intent makes it load again and show the error.
        backend.customer = null
        val refused = Robolectric.buildActivity(preferences.javaClass, preferences.intent).setup().get()
        val error = "We couldn't load your receipt preference. Please try again."
        idleMainLooperUntil { error in texts(refused.window.decorView) }
        assertTrue(texts(refused.window.decorView).toString(), error in texts(refused.window.decorView))
    }

    /** Signed in: the main screen's More tab, "In-store receipts", the receipts list. */
    private fun receiptList(): Activity {
        // The customer is set on the server before the activity starts, so the first requests
        // already find one.
        backend.customer = BackendServer.Customer("S1", "Ana", "Lee", "9001")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        signIn()
        val store = GlobalContext.get().get<AppStore>()
        store.dispatch(ClickCollectAction.RefreshShoppingList)
        idleMainLooperUntil { store.state.customerState.isLoggedIn == true }
        // openFromMore is given the label of the More entry; the class check then confirms the tap
        // opened ReceiptListActivity and not some other screen.
        val list = openFromMore(main, "In-store receipts")
        assertEquals(ReceiptListActivity::class.java, list.javaClass)
        return list
    }
}

/*
 * Robolectric tests of the shopping list's add-item sheet, run against a local BackendServer. The
 * server is started once per class, and the app reaches it through BaseUrls.override. Each test
 * uses openSheet to start the main screen, open the list from More, tap add and wait for the
 * sheet. It then checks the popular-categories tab, the typed-entry path, or the camera path,
 * where a faked ML Kit result for a backend barcode leads to the product screen and onto the list.
 * The backend's state lives in the companion and persists across tests, and stopApp tears the app
 * down after each one.
 */
package app.additem

import app.state.stopApp
import android.Manifest
import android.app.Activity
import android.graphics.Rect
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.binding.ChipBinding
import app.state.assertClosesWithItsIcon
import app.state.assertShownApart
import app.state.idleMainLooperUntil
import app.state.openFromMore
import app.state.signIn
import app.state.startMain
import app.state.startNext
import app.state.storedListNames
import app.state.texts
import backend.BackendServer
import com.google.gson.JsonParser
import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.internal.zzj
import network.BaseUrls
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.app.TestCountdownApplication
import nz.co.ixletro.clickcollect.main.list.ListFragment
import nz.co.ixletro.clickcollect.scan.LiveBarcodeScanningActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.lang.reflect.Proxy

/** The list's add-item sheet: its popular categories and close button, and a product scanned from it ends up on the list. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = TestCountdownApplication::class, instrumentedPackages = [TestCountdownApplication.SANDBOX])
class AddItemSheetTest {

    companion object {
        private val backend = BackendServer().apply {
            // The customer's store "9001" is the key of the specials below, so product lookups for
            // this customer find the Produce articles.
            customer = BackendServer.Customer("S1", "Ann", "Lee", "9001")
            specials["9001"] = BackendServer.StoreSpecials("Central").apply {
                categories["Produce"] = mutableListOf(
                    BackendServer.Article("281739", "Bananas", "kg", 3.9, 2.9, barcode = "9400000000017"),
                    BackendServer.Article("281740", "Apples", "kg", 4.9, 3.9, barcode = "9400000000024"),
                )
            }
        }

        @BeforeClass @JvmStatic
        fun startBackend() { BaseUrls.override = backend.start() }

        @AfterClass @JvmStatic
        fun stopBackend() {
            backend.stop()
            // Cleared so later test classes do not point at a stopped server.
            BaseUrls.override = null
        }
    }

    @After
    fun tearDown() {
        stopApp()
    }

    /**
     * Returns the list activity together with the sheet. Pass signedIn to sign in before the list
     * opens, where a test needs the customer's token.
     */
    private fun openSheet(signedIn: Boolean = false): Pair<FragmentActivity, AddItemSheet> {
        val main = startMain()
        if (signedIn) signIn()
        val list = openFromMore(main, "Shopping list") as FragmentActivity
        val fragment = list.supportFragmentManager.fragments.filterIsInstance<ListFragment>().single()
        fragment.mBinding.addButton.performClick()
        // The sheet is added asynchronously under the tag "add item", so the test waits for both
        // the fragment and its binding before using it.
        idleMainLooperUntil { (fragment.childFragmentManager.findFragmentByTag("add item") as? AddItemSheet)?.binding != null }
        return list to fragment.childFragmentManager.findFragmentByTag("add item") as AddItemSheet
    }

    @Test
    fun theSheetShowsThePopularCategories() {
        // The server holds the popular items that the app ships as version 1: the sheet shows them whether the
        // database's seeder or the version check runs first. Signed in, as that check needs the customer's token.
        RuntimeEnvironment.getApplication().resources.openRawResource(R.raw.popular_items_new).reader().use {
            // Added to the companion's backend, so these popular items stay on the server for any
            // later test in this class.
            backend.popularItems.addAll(JsonParser.parseReader(it).asJsonObject.getAsJsonArray("categories"))
        }
        val (_, sheet) = openSheet(signedIn = true)
        val input = sheet.binding!!.includedToolbar.inputView.binding
        assertEquals(listOf("Add a note", "Add"), listOf(input.focusButton, input.submitButton).map { it.text.toString() })
        // Switching the bottom nav to the quick tab is what loads the categories, so the test
        // waits for tabs before reading them.
        sheet.binding!!.bottomNav.selectedItemId = R.id.mn_quick
        idleMainLooperUntil { sheet.binding!!.tabLayout.tabCount > 0 }
        val category = DataBindingUtil.getBinding<ChipBinding>(sheet.binding!!.recyclerView.getChildAt(0))!!
        // The chip's label is bound after the row exists, so its text is awaited before the label
        // and chip are checked for overlap.
        idleMainLooperUntil { category.label.text.isNotEmpty() }
        assertShownApart(category.label, category.chipView)

        val tabs = (0 until sheet.binding!!.tabLayout.tabCount).map { sheet.binding!!.tabLayout.getTabAt(it)!!.text.toString() }
        // containsAll allows tabs other than Bakery and Pantry.
        assertTrue(tabs.toString(), tabs.containsAll(listOf("Bakery", "Pantry")))
        assertTrue(sheet.isAdded)
        assertClosesWithItsIcon(sheet, sheet.binding!!.fabButton)
    }

    /** Manual entry: the sheet opens on its text tab, whose field and buttons show; an item typed there is added. */
    @Test
    fun anItemTypedInTheSheetEndsUpOnTheList() {
        val (list, sheet) = openSheet()
        val input = sheet.binding!!.includedToolbar.inputView.binding
        // Text is set only after the field is shown and laid out, so the sheet's expanded layout
        // is measured with the text present.
        idleMainLooperUntil { input.itemListInput.isShown && input.itemListInput.width > 0 }
        input.itemListInput.setText("Eggs")
        // Once the sheet has opened out, the field and both its buttons are on the screen.
        idleMainLooperUntil { input.submitButton.isShown && input.submitButton.getGlobalVisibleRect(Rect()) }
        assertShownApart(input.itemListInput, input.focusButton, input.submitButton)
        input.submitButton.performClick()

        // The item is first awaited in storage and then on screen, since the list view updates
        // after the stored list changes.
        idleMainLooperUntil { "Eggs" in storedListNames() }
        assertEquals(listOf("Eggs"), storedListNames())
        idleMainLooperUntil { texts(list.window.decorView).any { it.trim() == "Eggs" } }
    }

    @Test
    fun aProductScannedFromTheSheetEndsUpOnTheList() {
        // Granted up front so that choosing the scan tab starts the scanner rather than a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val (list, sheet) = openSheet()
        // Sign-in happens after the sheet is open, so that the product lookup the scan triggers
        // runs as the signed-in customer.
        signIn()
        sheet.binding!!.bottomNav.selectedItemId = R.id.mn_scan
        idleMainLooperUntil { shadowOf(list).peekNextStartedActivity() != null }
        val request = shadowOf(list).nextStartedActivity
        assertEquals(LiveBarcodeScanningActivity::class.java.name, request.component!!.className)
        // The scanner is built from the intent the list actually sent, so it sees the same extras.
        val scanner = Robolectric.buildActivity(LiveBarcodeScanningActivity::class.java, request).setup().get()

        // What ML Kit hands the scanner for a frame holding the code (its raw value).
        val read = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(zzj::class.java)) { _, method, _ ->
            if (method.name == "zzc") "9400000000017" else if (method.returnType == Int::class.java) 0 else null
        } as zzj
        // onSuccess is called through reflection with a one-barcode list, as if a camera frame had
        // produced it.
        scanner.barcodeProcessor!!.javaClass.getDeclaredMethod("onSuccess", List::class.java)
            .apply { isAccessible = true }.invoke(scanner.barcodeProcessor, listOf(Barcode(read)))
        idleMainLooperUntil { scanner.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)
        // startNext opens the product screen that the finishing scanner started.
        val product = startNext(scanner) as FragmentActivity
        // Robolectric does not route activity results on its own, so the scanner's result is
        // handed to the list by hand. The sheet then closes.
        shadowOf(list).receiveResult(request, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        idleMainLooperUntil { !sheet.isAdded }

        // Adding from the product screen stores the scanned article by its backend name.
        product.findViewById<View>(R.id.buttonAddToList)!!.performClick()
        idleMainLooperUntil { "Bananas" in storedListNames() }
        assertEquals(listOf("Bananas"), storedListNames())
        idleMainLooperUntil { texts(list.window.decorView).any { it.trim() == "Bananas" } }
        assertTrue(texts(list.window.decorView).any { it.trim() == "Bananas" })
    }
}

package nz.co.ixletro.clickcollect.scan

import app.state.texts
import android.Manifest
import android.net.ConnectivityManager
import app.stamp.ProductStampDetails
import app.state.assertClosesWithItsIcon
import app.state.assertShownApart
import app.state.centreColour
import app.state.tap
import androidx.databinding.DataBindingUtil
import app.binding.BottomSheetBinding
import app.state.idleMainLooperUntil
import app.state.startNext
import android.view.View
import android.widget.TextView
import nz.co.ixletro.android.pickup.R
import backend.BackendServer
import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.internal.zzj
import network.BaseUrls
import nz.co.ixletro.clickcollect.app.TestCountdownApplication
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetwork
import java.lang.reflect.Proxy
import java.util.Base64

/** Scan a barcode: a code the camera reads is looked up and its product opens in the product screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = TestCountdownApplication::class, instrumentedPackages = [TestCountdownApplication.SANDBOX])
class LiveBarcodeScanningActivityTest {

    companion object {
        private val backend = BackendServer().apply {
            specials["9001"] = BackendServer.StoreSpecials("Central").apply {
                categories["Produce"] = mutableListOf(BackendServer.Article("281739", "Bananas", "kg", 3.9, 2.9, barcode = "9400000000017"))
            }
        }

        @JvmStatic
        @BeforeClass
        fun startBackend() { BaseUrls.override = backend.start() }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            backend.stop()
            BaseUrls.override = null
        }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aScannedCodeOpensItsProduct() {
        // While the backend holds the lookup, the scanner shows its progress.
        val activity = synchronized(backend) {
            scan("9400000000017").also { idleMainLooperUntil { it.binding.wappleProgress.root.isShown } }
        }
        assertTrue(activity.binding.wappleProgress.root.isShown)
        idleMainLooperUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("product_info_fragment", opened.getStringExtra("EXTRA_FRAGMENT"))
        assertEquals("281739", opened.getParcelableExtra<ProductStampDetails>("EXTRA_ARTICLE")!!.productInfo.article.articleNumber)
    }

    /** A code the mobile API knows no product for offers to try again, in words. */
    @Test
    fun anUnknownCodeOffersToTryAgain() {
        val activity = scan("9400000000099")
        val sheet = { activity.supportFragmentManager.findFragmentByTag("try_again_bottom_sheet")?.view }
        idleMainLooperUntil { sheet() != null }
        val shown = texts(sheet()!!)
        assertTrue(shown.toString(), shown.containsAll(listOf("We couldn't find a product for that barcode.", "Try again")))
        idleMainLooperUntil { sheet()!!.height > 0 }
        assertShownApart(sheet()!!.requireViewById<View>(R.id.tryAgainCloseButton), sheet()!!.requireViewById<View>(R.id.tryAgainText),
            sheet()!!.requireViewById<View>(R.id.manualEntryButton))
    }

    /** Without the camera the scanner opens the camera's permission page, its words and buttons each apart. */
    @Test
    fun withoutTheCameraTheScannerExplainsItsPermission() {
        val page = startNext(Robolectric.buildActivity(LiveBarcodeScanningActivity::class.java).setup().get())
        fun text(id: Int) = page.requireViewById<TextView>(id)
        idleMainLooperUntil { text(R.id.location_hint).text.isNotEmpty() && text(R.id.mtvPermissionTitle).height > 0 }

        val shown = texts(page.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Camera", "Allow camera access to scan barcodes.",
            "You can change this later in Settings.", "Allow", "Settings")))
        assertEquals("Camera", text(R.id.mtvPermissionTitle).text.toString())
        assertShownApart(text(R.id.mtvPermissionTitle), text(R.id.mtvPermissionText), text(R.id.location_hint),
            text(R.id.btn_ok), text(R.id.btnGoToSettings))
    }

    /** Offline, the scanner's help and flash buttons show apart; the flash shows when it is on, help opens a sheet that closes. */
    @Test
    fun theHelpSheetClosesAndTheFlashShowsItsState() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(LiveBarcodeScanningActivity::class.java).setup().get()
        val help = activity.requireViewById<View>(R.id.barcodeHelpButton)
        val flash = activity.requireViewById<View>(R.id.flashButton)
        // The help button shows while the phone is offline (online, the scanner shows its tooltip in its place).
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).networkCallbacks.toList()
            .forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        idleMainLooperUntil { help.isShown && flash.isLaidOut }
        assertShownApart(help, flash)
        val off = centreColour(flash)
        tap(flash)
        idleMainLooperUntil { flash.isSelected }
        assertNotEquals(off, centreColour(flash))

        tap(help)
        val sheet = { activity.supportFragmentManager.findFragmentByTag("barcode_help_bottom_sheet") }
        idleMainLooperUntil { sheet()?.view?.isLaidOut == true }
        assertClosesWithItsIcon(sheet()!!, DataBindingUtil.getBinding<BottomSheetBinding>(sheet()!!.requireView())!!.fab)
    }

    /** Starts the scanner signed in, and hands it a frame that holds [code]. */
    private fun scan(code: String): LiveBarcodeScanningActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // The mobile API's calls carry the customer's access token (a JWT valid for years).
        val part = { json: String -> Base64.getUrlEncoder().withoutPadding().encodeToString(json.toByteArray()) }
        GlobalContext.get().get<LocalDataManager>().saveValue(LocalDataManager.Companion.Keys.AUTH_TOKEN(),
            part("{\"alg\":\"none\"}") + "." + part("{\"exp\":4102444800}") + ".sig", true)
        val activity = Robolectric.buildActivity(LiveBarcodeScanningActivity::class.java).setup().get()

        // What ML Kit hands the scanner for a frame holding the code (its raw value).
        val read = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(zzj::class.java)) { _, method, _ ->
            if (method.name == "zzc") code else if (method.returnType == Int::class.java) 0 else null
        } as zzj
        activity.barcodeProcessor!!.javaClass.getDeclaredMethod("onSuccess", List::class.java)
            .apply { isAccessible = true }.invoke(activity.barcodeProcessor, listOf(Barcode(read)))
        return activity
    }
}

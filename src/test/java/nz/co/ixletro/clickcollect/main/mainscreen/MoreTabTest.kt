/*
 * Drives the main screen's More tab against an in-process backend that has an IamDispatcher as its
 * fallback. It covers sign-in through OAuthActivity, sign-out, account deletion, the menu rows,
 * Help, FAQ, contact, About and developer options. The backend is started once for the class and
 * reached through BaseUrls.override; each test resets the customer and starts a fresh MainActivity
 * on the More tab. Robolectric does not launch the screens an activity starts, so the helpers take
 * the next started intent, build the target activity by hand and, where results matter, pass
 * results back through the shadow activity.
 */
package nz.co.ixletro.clickcollect.main.mainscreen

import app.state.stopApp
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.home.HomeFragment
import app.receiptlist.MoreFragment
import app.rewards.RewardsFragment
import app.specials2.SpecialsFragment
import app.state.AppStore
import app.state.clickTag
import app.state.clickText
import app.state.idleMainLooperUntil
import app.state.scroll
import app.state.texts
import backend.BackendServer
import backend.iam.IamDispatcher
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.zalbetia.digital.mobilesdk.ZalbetiaDigital
import network.BaseUrls
import nz.co.ixletro.clickcollect.app.TestCountdownApplication
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager
import nz.co.ixletro.clickcollect.main.more.devoptions.DevOptionsActivity
import nz.co.ixletro.clickcollect.main.oauth.OAuthActivity
import nz.co.ixletro.clickcollect.main.productinfo.SimpleFragmentActivity
import nz.co.ixletro.clickcollect.main.receiptlist.ReceiptListActivity
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowActivity

/**
 * Each from the More tab of the main screen on the app's own start: sign in through the
 * sign-in service, sign out, delete the account, the menu's rows, help, FAQ, contact, about and developer options.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestCountdownApplication::class, instrumentedPackages = [TestCountdownApplication.SANDBOX])
class MoreTabTest {

    /**
     * These objects are shared by every test in the class, and the backend keeps its state between
     * tests, which is why setUp puts the customer back each time.
     */
    companion object {
        private val iam = IamDispatcher()
        /**
         * Passing iam as the fallback hands it the requests the backend leaves unanswered, so
         * tokens issued during sign-in show up in iam.liveRefreshTokens().
         */
        private val backend = BackendServer(fallback = iam)

        @BeforeClass @JvmStatic
        fun startBackend() {
            // The base URLs are pointed at the started server before any activity is built, so the
            // app's network calls reach it.
            BaseUrls.override = backend.start()
        }

        @AfterClass @JvmStatic
        fun stopBackend() {
            backend.stop()
            // Clearing the override after the class keeps later test classes from calling a server
            // that has stopped.
            BaseUrls.override = null
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The customer is set again before each test because the delete-account test leaves
        // backend.customer null.
        backend.customer = BackendServer.Customer("S1", "Ana", "Lee", "9001", uniqueId = "CU-1")
    }

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun signingInFromMoreSignsTheAppInWithTheCustomersDetails() {
        val main = startOnMore()

        val redirect = signIn(main)

        // A fresh app signs in through the legacy redirect (the Keycloak 24 switch is off).
        assertEquals("legacyshop://callback", redirect)
        val store = GlobalContext.get().get<AppStore>()
        // Sign-in lands in the store asynchronously, so the test waits for the unique id to arrive
        // before it checks the rest of the customer state.
        idleMainLooperUntil { store.state.customerState.customerUniqueIdentifier == "CU-1" }
        assertEquals(true, store.state.customerState.isLoggedIn)
        assertEquals("Ana", store.state.customerState.customerFirstName)
        assertEquals("CU-1", store.state.customerState.customerUniqueIdentifier)
        assertTrue(find(more(main), "Sign out"))
        assertFalse("Sign in or sign up" in texts(more(main)))
        // The other tabs that ask a signed-out user to sign in read the same store.
        clickText(main.window.decorView, "Specials")
        // Clicking the tab's label switches the hosted fragment, so the current fragment is cast
        // to reach the Specials view model and check it sees the sign-in.
        val specials = main.binding.fragmentHost.currentFragment as SpecialsFragment
        idleMainLooperUntil { specials.viewModel.uiState.value.isLoggedIn }
        assertFalse(specials.viewModel.uiState.value.showSignInRegister)
        clickText(main.window.decorView, "Rewards")
        val rewards = main.binding.fragmentHost.currentFragment as RewardsFragment
        idleMainLooperUntil { rewards.viewModel.state.value.isSignedIn }
        assertTrue(rewards.viewModel.state.value.isSignedIn)
    }

    @Test
    fun signingOutEndsTheSessionAtTheSignInService() {
        val main = startOnMore()
        val before = iam.liveRefreshTokens()
        signIn(main)
        // Tokens that were live before sign-in are subtracted, so session holds only the refresh
        // tokens this sign-in created, and exactly one is expected.
        val session = iam.liveRefreshTokens() - before
        assertEquals(1, session.size)

        tap(more(main), "Sign out")

        val store = GlobalContext.get().get<AppStore>()
        // The wait covers both the store and the iam dispatcher, because the local sign-out and
        // the revocation at the service finish separately.
        idleMainLooperUntil { store.state.customerState.isLoggedIn == false && session.none { it in iam.liveRefreshTokens() } }
        assertTrue(session.none { it in iam.liveRefreshTokens() })
        assertEquals(false, store.state.customerState.isLoggedIn)
        // The token is read back from LocalDataManager through Koin to show that sign-out also
        // cleared the stored token.
        assertNull(GlobalContext.get().get<LocalDataManager>().getToken())
        assertTrue(find(more(main), "Sign in or sign up"))
        assertFalse("Sign out" in texts(more(main)))
    }

    @Test
    fun deletingTheAccountFromHelpDeletesItAtTheApiAndMarksTheCustomer() {
        // The delete-account legal text is written to Firestore before the screens open, so the
        // delete screen has content to show.
        Firebase.firestore.collection("LegalDocuments").document("DeleteAccount_Android")
            .set(mapOf("content" to "<p>Your account and its data go.</p>"))
        val main = startOnMore()
        signIn(main)
        tap(more(main), "Help")
        // Help is started for a result, and the request code is kept so that Help's result can be
        // handed back to the main screen at the end.
        val helpIntent = nextForResult(main)
        val help = open(helpIntent.intent)

        tap(help.window.decorView, "Delete account")
        val deleteIntent = next(help)
        // Help opens the delete screen as a SimpleFragmentActivity, and the EXTRA_FRAGMENT extra
        // chooses which fragment it shows.
        assertEquals("delete_account_fragment", deleteIntent.getStringExtra("EXTRA_FRAGMENT"))
        val delete = open(deleteIntent)
        assertTrue(find(delete.window.decorView, "I understand that deleting my account can't be undone"))
        // The confirmation checkbox is clicked by its resource-name tag before the delete button
        // is tapped.
        clickTag(delete.window.decorView, "nz.co.ixletro.android.pickup:id/deleteAccountCheckbox")
        tap(delete.window.decorView, "Delete my account")

        val session = GlobalContext.get().get<LocalDataManager>()
        // The test first waits for LocalDataManager to mark the customer's unique id, then checks
        // that the backend has dropped its customer.
        idleMainLooperUntil { session.isMarkedForDeletion("CU-1") }
        assertNull(backend.customer)
        assertTrue(session.isMarkedForDeletion("CU-1"))
        // The success screen's second button says what it does.
        assertTrue(find(delete.window.decorView, "Log out"))
        // "Go to home" closes the delete screen and Help, and the main screen goes back to Home.
        tap(delete.window.decorView, "Go to home")
        idleMainLooperUntil { delete.isFinishing }
        // Robolectric does not pass results between activities built by hand, so the delete
        // screen's result goes to Help, and Help's result to the main screen, in the order a real
        // back stack would return them.
        shadowOf(help).receiveResult(deleteIntent, shadowOf(delete).resultCode, shadowOf(delete).resultIntent)
        idleMainLooperUntil { help.isFinishing }
        shadowOf(main).callOnActivityResult(helpIntent.requestCode, shadowOf(help).resultCode, shadowOf(help).resultIntent)
        idleMainLooperUntil { main.binding.fragmentHost.currentFragment is HomeFragment }
        assertTrue(main.binding.fragmentHost.currentFragment is HomeFragment)
    }

    @Test
    fun helpOpensTheFaqContactAndFeedback() {
        Firebase.firestore.collection("LegalDocuments").document("FAQ").set(mapOf("content" to
            """{"sections":[{"id":1,"title":"Orders","faqs":[{"id":7,"question":"Where is my order?","answer":"On its way [within the hour]."},""" +
            """{"id":8,"question":"Can I change my order?","answer":"Until it is picked."}]}]}"""))
        // Apps that accept dial and mailto intents are registered so that the contact screen's
        // taps resolve to a handler.
        deviceApp("com.example.dialer", IntentFilter(Intent.ACTION_DIAL).apply { addDataScheme("tel") })
        deviceApp("com.example.mail", IntentFilter(Intent.ACTION_SENDTO).apply { addDataScheme("mailto") })
        val main = startOnMore()
        tap(more(main), "Help")
        val help = open(next(main))

        tap(help.window.decorView, "FAQs")
        val faq = open(next(help))
        assertTrue(find(faq.window.decorView, "Where is my order?"))
        assertTrue(find(faq.window.decorView, "Can I change my order?"))
        // An answer's brackets that make no link show as they are.
        tap(faq.window.decorView, "Where is my order?")
        val answer = "On its way [within the hour]."
        // The answer appears only after its question is expanded, so the test waits for it.
        idleMainLooperUntil { answer in texts(faq.window.decorView) }
        assertTrue(texts(faq.window.decorView).toString(), answer in texts(faq.window.decorView))

        tap(help.window.decorView, "Contact us")
        val contact = open(next(help))
        tap(contact.window.decorView, "0800 000 000")
        val dial = next(contact)
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:0800 000 000", dial.data.toString())
        tap(contact.window.decorView, "support@shop.example")
        val mail = next(contact)
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(listOf("support@shop.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())

        // The forms already shown are counted first, so the check looks only for a form this tap
        // opened.
        val shown = ZalbetiaDigital.shownForms().size
        tap(help.window.decorView, "Give feedback")
        idleMainLooperUntil { ZalbetiaDigital.shownForms().size > shown }
        // Only the last shown form is checked, by its formId entry.
        assertEquals("5788", ZalbetiaDigital.shownForms().last()["formId"])
    }

    @Test
    fun aboutOpensTheTermsPrivacyAndLicencesFromTheContentStore() {
        val documents = Firebase.firestore.collection("LegalDocuments")
        documents.document("TermsAndConditions").set(mapOf("content" to "<p>Terms of use</p>"))
        documents.document("Privacy").set(mapOf("content" to "<p>Your privacy</p>"))
        // The licences are stored as a JSON string under the android field of their own document.
        documents.document("OpenSourceLicenses").set(mapOf("android" to
            """{"licenses":[{"title":"OkHttp","subtitle":"Apache 2.0","link":"https://square.github.io/okhttp/"},""" +
            """{"title":"Gson","subtitle":"Apache 2.0","link":"https://github.com/google/gson"}]}"""))
        val main = startOnMore()
        tap(more(main), "About")
        val about = open(next(main))

        tap(about.window.decorView, "Terms and conditions")
        // webPage reads the data the web view was given through loadDataWithBaseURL, so the HTML
        // is compared exactly as it was stored.
        assertEquals("<p>Terms of use</p>", webPage(open(next(about))))
        tap(about.window.decorView, "Privacy policy")
        assertEquals("<p>Your privacy</p>", webPage(open(next(about))))
        tap(about.window.decorView, "Open source licences")
        val licences = open(next(about)).window.decorView
        assertTrue(find(licences, "OkHttp"))
        assertTrue(find(licences, "Gson"))
    }

    @Test
    fun theMenuRowsOpenTheirScreensSignedOutAndSignedIn() {
        val main = startOnMore()
        // The developer options row is checked while signed out here and again after sign-in
        // below; find scrolls the whole list before it reports the row missing.
        assertFalse(find(more(main), "Developer options"))

        tap(more(main), "Manage my order")
        // Each call to next takes one started intent off the queue, so every tap is paired with
        // the intent it produced.
        assertEquals("one_card_sign_in_fragment", next(main).getStringExtra("EXTRA_FRAGMENT"))
        tap(more(main), "Shopping list")
        assertEquals("list_fragment", next(main).getStringExtra("EXTRA_FRAGMENT"))
        tap(more(main), "Product locator")
        assertEquals("product_locator_fragment", next(main).getStringExtra("EXTRA_FRAGMENT"))
        // Signed out, the receipts row signs in first and then opens the receipts.
        signIn(main, "In-store receipts")
        assertEquals(ReceiptListActivity::class.java.name, next(main).component?.className)

        tap(more(main), "Manage my order")
        // Signed in, the same row opens a different fragment from the sign-in one it opened above.
        assertEquals("orders_pickup_fragment", next(main).getStringExtra("EXTRA_FRAGMENT"))
        tap(more(main), "In-store receipts")
        assertEquals(ReceiptListActivity::class.java.name, next(main).component?.className)
        assertFalse(find(more(main), "Developer options"))
    }

    @Test
    fun developerOptionsTurnTheSignInOverToTheCurrentRedirect() {
        val options = Robolectric.buildActivity(DevOptionsActivity::class.java).setup().get()
        // The row is matched by its full visible text, including the switch key that is joined to
        // the front of its label.
        tap(options.window.decorView, "keycloak_v24Sign in through Keycloak 24 (with the remote switch)")
        options.finish()

        val main = startOnMore()
        // With the switch on, sign-in reports a different redirect from the legacy one that the
        // first test expects.
        assertEquals("shopapp://callback", signIn(main))
        assertTrue(find(more(main), "Sign out"))
    }

    /** The main screen on the app's start, on its More tab. */
    private fun startOnMore(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The test waits for a first fragment so the More click lands on a laid-out main screen,
        // then waits for MoreFragment so callers can use more() right away.
        idleMainLooperUntil { main.binding.fragmentHost.currentFragment != null }
        clickText(main.window.decorView, "More")
        idleMainLooperUntil { main.binding.fragmentHost.currentFragment is MoreFragment }
        return main
    }

    /**
     * This throws if no fragment is current or its view is gone, so callers use it only after
     * startOnMore.
     */
    private fun more(main: MainActivity): View = main.binding.fragmentHost.currentFragment!!.requireView()

    /** Signs in from More's [row] at the sign-in service's login page; returns the redirect used. */
    private fun signIn(main: MainActivity, row: String = "Sign in or sign up"): String {
        tap(more(main), row)
        // The sign-in row starts OAuthActivity for a result, and its request code is used to carry
        // the result back at the end.
        val started = nextForResult(main)
        assertEquals(OAuthActivity::class.java.name, started.intent.component?.className)
        // OAuthActivity is built by hand from the captured intent, because Robolectric does not
        // start it on its own.
        val oauth = Robolectric.buildActivity(OAuthActivity::class.java, started.intent).setup()
        // OAuthActivity opens the login page with a VIEW intent, and that URL carries the PKCE
        // code_challenge and the redirect_uri.
        val page = next(oauth.get()).data.toString().toHttpUrl()
        // iam authorises an account against that challenge and returns the code the app's token
        // exchange will present.
        val code = iam.authorise("ann@example.com", page.queryParameter("code_challenge")!!)
        val redirect = page.queryParameter("redirect_uri")!!
        // Delivering the redirect with the code as a new intent acts as the browser's callback
        // into OAuthActivity.
        oauth.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("$redirect?code=$code")))
        idleMainLooperUntil { oauth.get().isFinishing }
        // The result is handed to the main screen by hand, since Robolectric does not deliver it
        // between activities built separately.
        shadowOf(main).callOnActivityResult(started.requestCode, shadowOf(oauth.get()).resultCode, shadowOf(oauth.get()).resultIntent)
        // The hand-built activity is taken through to destroy so it does not stay alive into the
        // test's later steps.
        oauth.pause().stop().destroy()
        val store = GlobalContext.get().get<AppStore>()
        // This returns only once the customer's first name from the backend has reached the store.
        idleMainLooperUntil { store.state.customerState.customerFirstName == "Ana" }
        return redirect
    }

    /** Whether [text] shows under [view], scrolled to if it is further down. */
    private fun find(view: View, text: String): Boolean {
        var swipes = 0
        // On each poll where the text is missing, the view scrolls: 300f for swipes 1 to 19, then
        // -300f for swipes 20 to 41, so rows above the starting point are reached too. On the next
        // miss, 41 > 40 ends the wait, which makes 41 scrolls at most.
        idleMainLooperUntil { text in texts(view) || swipes++ > 40 || false.also { scroll(view, if (swipes < 20) 300f else -300f) } }
        return text in texts(view)
    }

    private fun tap(view: View, text: String) {
        // When the text never shows, the assertion fails with the visible texts in its message,
        // before clickText can fail with less to go on.
        assertTrue("$text in ${texts(view)}", find(view, text))
        clickText(view, text)
    }

    /** The next screen [from] starts. */
    private fun next(from: Activity): Intent = nextForResult(from).intent

    /** The next screen [from] starts, with the request code it starts it with (-1: no result asked for). */
    private fun nextForResult(from: Activity): ShadowActivity.IntentForResult {
        // peek is used so the wait does not consume the intent; the following call removes it, so
        // each call returns the next started intent in turn.
        idleMainLooperUntil { shadowOf(from).peekNextStartedActivityForResult() != null }
        return shadowOf(from).nextStartedActivityForResult
    }

    private fun open(intent: Intent): Activity {
        // The assertion makes every screen opened here a SimpleFragmentActivity; other targets,
        // such as OAuthActivity or the receipts list, are checked by class name instead.
        assertEquals(SimpleFragmentActivity::class.java.name, intent.component?.className)
        val screen = Robolectric.buildActivity(SimpleFragmentActivity::class.java, intent).setup().get()
        // The test waits for some text to show, so content loaded after setup is in place before
        // it is read.
        idleMainLooperUntil { texts(screen.window.decorView).isNotEmpty() }
        return screen
    }

    /** The page that the web view on [screen] was given. */
    private fun webPage(screen: Activity): String? {
        // The view tree is searched depth-first, and the first WebView found is returned.
        fun webView(view: View): WebView? = view as? WebView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }
        idleMainLooperUntil { webView(screen.window.decorView) != null }
        // This gives null when the web view was given a URL rather than data.
        return webView(screen.window.decorView)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }
    }

    /** An app on the device that handles [filter]. */
    private fun deviceApp(packageName: String, filter: IntentFilter) {
        val component = ComponentName(packageName, "$packageName.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(component)
        // CATEGORY_DEFAULT is added because implicit startActivity resolution matches only filters
        // that declare it.
        shadowOf(app.packageManager).addIntentFilterForActivity(component, filter.apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }
}

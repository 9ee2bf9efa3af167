package account

import analytics2.AnalyticsTarget
import analytics2.CompositeAnalyticsService
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import app.edr.action.ClickCollectAction
import app.state.AppState
import app.state.Store2
import app.state.api
import app.state.idleMainLooperUntil
import auth.session2.AuthSession
import backend.BackendServer
import bl.a0_2
import com.google.gson.Gson
import customer.state.CustomerState
import network.BaseUrls
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager
import nz.co.ixletro.clickcollect.common.data.remote.firestore.FsLegalDocsRepository
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/** Job 12, delete account: with the terms accepted, delete removes the account at the mobile API, marks it on the device and shows the success screen. */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountScreenTest {

    private val app = RuntimeEnvironment.getApplication()
    private val backend = BackendServer().apply {
        customer = BackendServer.Customer("S1", "Ana", "Lee", "9001")
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
        BaseUrls.override = null
    }

    @Test
    fun acceptedDeleteRemovesTheAccountAndShowsSuccess() {
        BaseUrls.override = backend.start()
        val session = LocalDataManager(app, Gson())
        val store = object : Store2 {
            override val state = AppState.initialState.copy(customerState = CustomerState(customerUniqueIdentifier = "S1"))
            override fun subscribe(selectorSubscriberBuilderInit: a0_2<AppState>.() -> Unit): () -> Unit = {}
            override fun dispatch(action: ClickCollectAction) {}
        }
        val auth = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthSession::class.java)) { _, _, _ -> null } as AuthSession
        startKoin {
            modules(module {
                single<AnalyticsTarget> { CompositeAnalyticsService(emptyList()) }
                viewModel { DeleteAccountViewModel(api("https://mobile-api.grocer.example"), FsLegalDocsRepository(), session, auth, store) }
            })
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = TermsAndConditionsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        click(activity, "deleteAccountCheckbox")
        click(activity, "deleteAccountButton")
        idleMainLooperUntil { session.isMarkedForDeletion("S1") && node(activity.window.decorView, "goToHomeButton") != null }

        assertTrue(session.isMarkedForDeletion("S1"))
        assertNull(backend.customer)
        assertNotNull(node(activity.window.decorView, "goToHomeButton"))
    }

    private fun click(activity: FragmentActivity, tag: String) {
        idleMainLooperUntil { node(activity.window.decorView, tag) != null }
        node(activity.window.decorView, tag)!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The Compose node under [view] whose test tag is [tag] (as a resource id of the app). */
    private fun node(view: View, tag: String): SemanticsNode? = when (view) {
        is ViewRootForTest -> flatten(view.semanticsOwner.unmergedRootSemanticsNode)
            .firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag)?.endsWith("/$tag") == true }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { node(view.getChildAt(it), tag) }
        else -> null
    }

    private fun flatten(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { flatten(it) }
}

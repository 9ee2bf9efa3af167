package app.productlocator

import app.state.stopApp
import app.data2.OperationResult
import app.state.chooseStore
import app.state.idleMainLooperUntil
import app.state.openFromMore
import app.state.signIn
import app.state.startMain
import backend.BackendServer
import network.BaseUrls
import nz.co.ixletro.clickcollect.app.TestCountdownApplication
import nz.co.ixletro.clickcollect.common.data.model.Store
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 25, product locator: opened from the More tab, a search finds the selected store's products. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestCountdownApplication::class, instrumentedPackages = [TestCountdownApplication.SANDBOX])
class ProductLocatorScreenTest {

    companion object {
        private val backend = BackendServer().apply {
            specials["9001"] = BackendServer.StoreSpecials("Central").apply {
                categories["Produce"] = mutableListOf(
                    BackendServer.Article("281739", "Bananas", "kg", 3.9, 2.9, aisle = "1"),
                    BackendServer.Article("281740", "Apples", "kg", 4.9, 3.9, aisle = "1"),
                )
            }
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
        stopApp()
    }

    @Test
    fun aSearchFindsTheSelectedStoresProducts() {
        val main = startMain()
        signIn()
        chooseStore(Store(id = "9001", name = "Central"))
        val locator = openFromMore(main, "Product locator") as androidx.fragment.app.FragmentActivity
        val fragment = locator.supportFragmentManager.fragments.filterIsInstance<ProductLocatorFragment>().single()

        fragment.viewModel.search("ban")
        idleMainLooperUntil { fragment.viewModel.currentViewState.searchResponseState is OperationResult.Success }

        val found = fragment.viewModel.viewState.value?.productsByCategory?.values?.flatten()
            ?: throw AssertionError(fragment.viewModel.currentViewState.toString())
        assertEquals(listOf("Bananas"), found.map { it.article.articleDescription })
    }
}

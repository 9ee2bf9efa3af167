/*
 * Builds the app store against a BackendServer whose customer has 2500 points at 2000 points a
 * voucher, then selects the Points tab of a RewardsViewModel and waits for its points UI. setUp
 * registers analytics in Koin, sets the server address and then builds the store, in that order;
 * tearDown undoes all three.
 */
package app.rewards

import app.state.switchGate
import analytics2.AnalyticsTarget
import analytics2.CompositeAnalyticsService
import app.state.AppStore
import app.state.appStore
import app.state.idleMainLooperUntil
import backend.BackendServer
import devswitch.DevSwitchManager
import network.BaseUrls
import nz.co.ixletro.clickcollect.main.rewards.model.RewardsTabItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Points tab shows the balance the rewards API gives, through the app's store. */
@RunWith(RobolectricTestRunner::class)
class RewardsViewModelTest {

    private val app = RuntimeEnvironment.getApplication()
    private val backend = BackendServer().apply {
        customer = BackendServer.Customer("s-1", "Ana", "Lee", "9001")
        points = 2500
        pointsPerVoucher = 2000
    }
    private lateinit var store: AppStore

    @Before
    fun setUp() {
        // An analytics service with no targets, for anything that asks Koin for an
        // AnalyticsTarget.
        startKoin { modules(module { single<AnalyticsTarget> { CompositeAnalyticsService(emptyList()) } }) }
        BaseUrls.override = backend.start()
        store = appStore(app)
    }

    @After
    fun tearDown() {
        backend.stop()
        BaseUrls.override = null
        stopKoin()
    }

    @Test
    fun pointsTabShowsTheBalanceFromTheRewardsApi() {
        val switches = switchGate(DevSwitchManager(app))
        val viewModel = RewardsViewModel(store, switches)

        viewModel.selectTab(RewardsTabItem.Points)
        // The points load runs asynchronously after selectTab; the wait ends once the points UI is
        // set.
        idleMainLooperUntil { viewModel.state.value.edrPointsUi != null }

        val state = viewModel.state.value
        assertEquals(RewardsTabItem.Points, state.activeTabItem)
        // 2500 points at 2000 a voucher: one voucher redeemable and 500 points toward the next, so
        // 2000 − 500 = 1500 to go.
        assertEquals(1500, state.edrPointsUi?.pointsUntilNextVoucher)
        assertEquals(1, state.edrPointsUi?.redeemableVoucherCount)
        assertFalse(state.isPointsLoading)
        assertFalse(state.isPointsError)
    }
}

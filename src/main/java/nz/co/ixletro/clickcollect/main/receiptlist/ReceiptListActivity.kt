/*
 * Hosts the receipt list screen: a Compose screen renders ReceiptListViewModel's uiState and turns
 * user actions into ui-state updates, tracked events or events sent through the view model, while
 * a lifecycle-bound collector of viewModel.events carries out navigation. Receipt detail is opened
 * for a result, and that result is passed back to whoever opened this screen, which then closes.
 * The initial load and event collection are launched in viewModelScope during onCreate.
 */
package nz.co.ixletro.clickcollect.main.receiptlist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import pelmedor.PelmeDorBannerCloseEvent
import pelmedor.PelmeDorPrintingBannerEvent
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nz.co.ixletro.clickcollect.base.mvvm.BaseActivity
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager.Companion.Keys
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen
import nz.co.ixletro.clickcollect.main.receiptdetail.ReceiptDetailActivity
import nz.co.ixletro.clickcollect.main.belvoro.BelvoRoActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.receiptlist2.collectReceiptEvents
import app.receiptlist2.dispatchReceiptEvent
import app.receiptlist2.ReceiptListLoader
import app.receiptlist2.ReceiptListScreen
import java.util.Date

class ReceiptListActivity : BaseActivity() {
    val viewModel: ReceiptListViewModel by viewModel()

    /**
     * Only request code 9981 is handled, the code used when opening ReceiptDetailActivity; a
     * cancelled result leaves this screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            9981 ->
                if (resultCode == Activity.RESULT_OK) {
                    // A missing Intent and a missing extra both give false, so the caller always
                    // receives the extra.
                    val gotoRewardsBalance =
                        data?.getBooleanExtra("EXTRA_GO_TO_EDR_REWARDS_BALANCE", false) ?: false
                    val intent = Intent()
                    intent.putExtra("EXTRA_GO_TO_EDR_REWARDS_BALANCE", gotoRewardsBalance)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val uiState by viewModel.uiState.collectAsState()
            ReceiptListScreen(
                uiState = uiState,
                onRefresh = {
                    viewModel.uiStateFlow.update { it.copy(isRefreshing = true) }
                    viewModel.viewModelScope.launch { ReceiptListLoader(viewModel, true).load(this) }
                },
                onEvent = { event ->
                    when (event) {
                        is ReceiptListEvent.DismissBanner -> {
                            // The dismissal time is saved in epoch milliseconds under the key that
                            // isBannerDismissExpired reads, and the banner is hidden at once
                            // without a reload.
                            val now = Date()
                            viewModel.service.trackEvent(PelmeDorBannerCloseEvent())
                            viewModel.localDataManager.preferences.edit()
                                .putLong(Keys.RECEIPT_PREFERENCES_BANNER_DISMISS_TIME.invoke(), now.time)
                                .apply()
                            viewModel.uiStateFlow.update { it.copy(showReceiptPreferenceBanner = false) }
                        }
                        is ReceiptListEvent.ShowInfo -> {
                            // ShowInfo dispatches its own banner event, then takes the same route
                            // as GoToBelvoRo.
                            viewModel.service.trackEvent(PelmeDorPrintingBannerEvent())
                            viewModel.viewModelScope.launch {
                                viewModel.dispatchReceiptEvent(
                                    ReceiptListEvent.GoToBelvoRo,
                                )
                            }
                        }
                        else -> viewModel.viewModelScope.launch {
                            viewModel.dispatchReceiptEvent(event)
                        }
                    }
                },
            )
        }

        // onEach only builds the flow; nothing runs until it is collected below.
        val handledEvents = viewModel.events.onEach { event ->
            when (event) {
                is ReceiptListEvent.GoToReceiptDetail -> {
                    val bundle = Bundle()
                    bundle.putString("EXTRA_CARD_NUMBER", event.cardId)
                    bundle.putString("EXTRA_RECEIPT_ID", event.receiptId)
                    val intent = Intent(this@ReceiptListActivity, ReceiptDetailActivity::class.java)
                    intent.putExtras(bundle)
                    // Started for result with 9981 so that onActivityResult can pass the
                    // rewards-balance choice upward.
                    startActivityForResult(intent, 9981)
                }
                is ReceiptListEvent.GoToBelvoRo -> {
                    val intent = Intent(this, BelvoRoActivity::class.java)
                    this.startActivity(intent)
                }
                is ReceiptListEvent.Close -> this.finish()
                else -> Unit
            }
        }
        lifecycleScope.launch {
            // Events are consumed only while the activity is at least STARTED; collection is
            // cancelled on stop and restarted on start, so navigation is not started from a
            // stopped activity.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                handledEvents.collect { }
            }
        }

        // isLoading is set before the first load is launched, so the screen shows the loading
        // state from the start of that load.
        viewModel.uiStateFlow.update { it.copy(isLoading = true) }
        // These jobs run in viewModelScope rather than lifecycleScope, so they are tied to the
        // view model's lifetime, not to this activity instance.
        viewModel.viewModelScope.launch { ReceiptListLoader(viewModel, false).load(this) }
        viewModel.viewModelScope.launch { viewModel.collectReceiptEvents() }
    }

    override fun onResume() {
        super.onResume()
        viewModel.dispatchScreen(Screen.TRANSACTION_HISTORY)
    }

    /**
     * Callers open this screen with LAUNCHER_ID so that they can read the
     * EXTRA_GO_TO_EDR_REWARDS_BALANCE result set in onActivityResult.
     */
    object ReceiptListLauncher {
        fun start(activity: Activity) {
            activity.startActivityForResult(
                Intent(activity, ReceiptListActivity::class.java),
                LAUNCHER_ID,
            )
        }
    }

    companion object {
        const val LAUNCHER_ID = 9980
    }
}

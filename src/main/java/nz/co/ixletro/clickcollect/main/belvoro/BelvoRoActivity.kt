/*
 * Shows a Compose screen driven by the view model's state flow and sends its three click callbacks
 * back to the view model. One-off view model events become navigation: Fetch closes the activity
 * and Refresh opens the account terms flow. On every resume the activity reports the receipt
 * preferences screen to the view model.
 */
package nz.co.ixletro.clickcollect.main.belvoro

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.terms.TermsAndConditionsFragment.FragmentLauncher
import nz.co.ixletro.clickcollect.base.mvvm.BaseActivity
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.receipt2.BelvoRoEvent
import app.receipt2.BelvoRoContent
import app.receipt2.BelvoRoViewModel

class BelvoRoActivity : BaseActivity() {
    private val viewModel: BelvoRoViewModel by viewModel()

    override fun onResume() {
        super.onResume()
        // This runs on each resume, not only on creation, so returning from the terms flow reports
        // the screen again.
        viewModel.dispatchScreen(Screen.RECEIPT_PREFERENCES)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // collectAsState recomposes BelvoRoContent whenever stateFlow emits.
            val uiState = viewModel.stateFlow.collectAsState().value

            BelvoRoContent(uiState,
                viewModel::onReceiptPreferenceClicked,
                viewModel::onCloseClicked,
                viewModel::onLearnMoreClicked)
        }

        // onEach only attaches the handler; nothing runs until the flow is collected below.
        val eventFlow = viewModel.events.onEach { eventUi ->
            when (eventUi) {
                is BelvoRoEvent.Fetch -> finish()
                is BelvoRoEvent.Refresh -> FragmentLauncher.startAccountToc(this)
            }
        }
        // Handle events only while the screen is at least started
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The collector is empty because the work happens in onEach; collection is
                // cancelled on stop and restarted on start.
                eventFlow.collect {}
            }
        }
    }
}

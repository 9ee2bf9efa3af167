/*
 * Shows one receipt in a Compose screen driven by ReceiptDetailViewModel and turns the view
 * model's one-off events into navigation. onCreate first starts collecting events, then sets
 * content that redraws from the state flow, and only then reads the card number and receipt ID
 * from the intent and asks the view model to load. Events close the screen, return a result asking
 * the caller to show the rewards balance, or open a feedback link. Each resume reports the screen
 * to the view model.
 */
package nz.co.ixletro.clickcollect.main.receiptdetail

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import app.boost.ui.TopAppBar as AppTopBar
import app.coroutines2.collectWithLifecycle
import app.fonts.TextStylePresets.textStylePreset48 as ToolbarTitleStyle
import app.receipt.ErrorMessage
import app.receipt.LoadingIndicator
import app.receipt.ReceiptContent
import app.util.openUrl
import kotlinx.coroutines.flow.onEach
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.base.mvvm.BaseActivity
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReceiptDetailActivity : BaseActivity() {

    private val vm: ReceiptDetailViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The trailing lambda is empty because all handling happens in onEvent; the STARTED
        // argument ties this collection to the activity's lifecycle.
        vm.events
            .onEach(::onEvent)
            .collectWithLifecycle(this, Lifecycle.State.STARTED) { }

        setContent {
            val viewState by vm.state.collectAsState()
            Scaffold(
                topBar = {
                    AppTopBar(
                        modifier = Modifier.padding(top = 0.dp),
                        topAppBarText = stringResource(R.string.receipt_title),
                        titleColorRes = R.color.charcoal,
                        navigationIconRes = R.drawable.ic_close_icon,
                        navigationIconColorRes = R.color.charcoal,
                        backgroundColorRes = R.color.alabaster,
                        titleStyle = ToolbarTitleStyle,
                        onBackPressed = vm::onCloseClicked
                    )
                },
                content = { paddingValues: PaddingValues ->
                    if (viewState.isLoading) {
                        // While loading, the indicator replaces the whole body and is drawn
                        // without the Scaffold's padding.
                        LoadingIndicator()
                    }
                    else {
                        Column(
                            modifier = Modifier.padding(paddingValues)
                        ) {
                            // Receipt content appears only when a receipt exists; a failed load
                            // leaves it null, so only the error message below is shown.
                            viewState.receiptDetail?.also {
                                ReceiptContent(
                                    receiptDetail = it,
                                    onCheckRewardsBalanceClicked = vm::onCheckRewardsBalanceClicked,
                                    onShareFeedbackClicked = vm::onShareFeedbackClicked
                                )
                            }

                            if (viewState.isError) {
                                ErrorMessage()
                            }
                        }
                    }
                }
            )
        }

        // Both extras are required, and a missing one throws IllegalArgumentException from
        // onCreate, so loadReceipt never runs without both values.
        val cardNumber = intent.extras?.getString("EXTRA_CARD_NUMBER")

        if (cardNumber == null)
            throw IllegalArgumentException("Card number not provided in intent to ReceiptDetailActivity")

        val receiptId = intent.extras?.getString("EXTRA_RECEIPT_ID")

        if (receiptId == null)
            throw IllegalArgumentException("Receipt ID not provided in intent to ReceiptDetailActivity")

        vm.loadReceipt(cardNumber, receiptId)
    }

    private fun onEvent(event: ReceiptDetailEvent) {
        when (event) {
            is ReceiptDetailEvent.GoToVoiceOfCustomerDetails -> {
                openUrl(url = event.url)
            }
            is ReceiptDetailEvent.CheckRewardsBalanceEvent -> {
                // The result carries EXTRA_GO_TO_EDR_REWARDS_BALANCE set to true with RESULT_OK
                // for the caller to act on; setResult must come before finish for the result to be
                // returned.
                Intent().apply {
                    putExtra("EXTRA_GO_TO_EDR_REWARDS_BALANCE", true)
                }.also {
                    setResult(RESULT_OK, it)
                }.also {
                    finish()
                }
            }
            is ReceiptDetailEvent.CloseEvent -> {
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only at creation, so coming back to this screen reports
        // it again.
        vm.dispatchScreen(Screen.RECEIPT_DETAILS)
    }
}

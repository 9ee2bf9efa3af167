/*
 * Turns a transaction history view state into an Epoxy list. A disabled feature or a failed load
 * shows one error row, and loading shows a spinner. A loaded list shows an optional receipt
 * preference banner followed by one row per receipt. Row clicks and banner actions are forwarded
 * to the receipt interaction listener passed in.
 */
package nz.co.ixletro.clickcollect.main.transactionhistory

import com.airbnb.epoxy.TypedEpoxyController
import app.receipt.ui.ReceiptInteractionListener
import models.ReceiptPreferenceBannerModel
import app.receipt.ui.TransactionHistoryEmptyModel
import app.receipt.ui.TransactionHistoryEpoxyModel
import app.receipt.ui.TransactionHistoryErrorEpoxyModel
import app.receipt.TransactionHistoryViewState
import app.data2.OperationResult as Resource
import app.tiles.WappleLoadingEpoxyModel

class TransactionHistoryController(
    private val receiptInteractionListener: ReceiptInteractionListener
) : TypedEpoxyController<TransactionHistoryViewState>() {

    /**
     * Adds the banner only when the view state asks for it; its turn-off and dismiss actions
     * report Unit to the listener, so the listener decides what changes.
     */
    private fun addReceiptPreferenceBanner(viewState: TransactionHistoryViewState) {
        if (viewState.showReceiptPreferenceBanner) {
            ReceiptPreferenceBannerModel()
                .setDefaultId()
                .setAction { receiptInteractionListener.receiptBannerTurnOffPaperClicked(Unit) }
                .setDismissAction { receiptInteractionListener.receiptBannerDismissClicked(Unit) }
                .addTo(this)
        }
    }

    override fun buildModels(viewState: TransactionHistoryViewState) {
        // The feature flag is checked before the load result, so a disabled feature shows the
        // error row even when receipts have loaded.
        if (!viewState.isFeatureEnabled) {
            TransactionHistoryErrorEpoxyModel()
                .setErrorId("transaction_history_error")
                .addTo(this@TransactionHistoryController)
        } else if (viewState.isFeatureEnabled) {
            when (val transactionState = viewState.transactionState) {
                is Resource.Loading -> {
                    WappleLoadingEpoxyModel()
                        .setModelId("transaction_history_loading")
                        .addTo(this@TransactionHistoryController)
                }

                is Resource.Success -> {
                    // The banner is placed above the receipts, and only for Success and Empty;
                    // loading and failure never show it.
                    addReceiptPreferenceBanner(viewState)
                    // Each row's id is its receiptId, so receipts need distinct ids; three
                    // receipts give three rows under the banner.
                    transactionState.data.forEach { transaction ->
                        TransactionHistoryEpoxyModel()
                            .setTransactionId(transaction.receiptId)
                            .setOnClickListener {
                                receiptInteractionListener.receiptSelected(
                                    transaction
                                )
                            }
                            .setTransactionHistoryModel(transaction)
                            .addTo(this@TransactionHistoryController)
                    }
                }

                is Resource.Empty -> {
                    addReceiptPreferenceBanner(viewState)
                    TransactionHistoryEmptyModel()
                        .setDefaultId()
                        .addTo(this@TransactionHistoryController)
                }

                is Resource.Failure -> {
                    TransactionHistoryErrorEpoxyModel()
                        .setErrorId("transaction_history_error")
                        .addTo(this@TransactionHistoryController)
                }

                is Resource.Idle -> {
                    // no op
                }
            }
        }
    }
}

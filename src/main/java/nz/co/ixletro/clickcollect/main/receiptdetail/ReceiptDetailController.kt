/*
 * Turns a ReceiptDetailViewState into the rows of an Epoxy list. A successful receipt state
 * becomes a fixed top-to-bottom run of rows: header, store, line items, totals, payment lines,
 * optional sections, transaction details, gift cards, barcode and a closing thanks row. Loading
 * shows one loading row, Empty or Failure shows one error row, and Idle shows nothing. The two
 * constructor callbacks are only passed to the rewards and voice-of-customer rows, so their clicks
 * reach whoever created the controller. Every row gets an id, which Epoxy uses to match rows
 * between rebuilds.
 */
package nz.co.ixletro.clickcollect.main.receiptdetail

import app.data2.OperationResult as Resource

import app.receipt.ui.ReceiptDetailBarcodeEpoxyModel
import app.receipt.ui.ReceiptDetailChequeDetailsEpoxyModel
import app.receipt.ui.ReceiptDetailCouponEpoxyModel
import app.receipt.ui.ReceiptDetailDividerEpoxyModel
import app.receipt.ui.ReceiptDetailHeaderEpoxyModel
import app.receipt.ui.ReceiptDetailItemsHeaderModel
import app.receipt.ui.ReceiptDetailMobileTopUpModel
import app.receipt.ui.ReceiptDetailPaymentModeModel
import app.receipt.ui.ReceiptDetailRewardsDetailsEpoxyModel
import app.receipt.ui.ReceiptDetailStoreEpoxyModel
import app.receipt.ui.ReceiptDetailThanksEpoxyModel
import app.receipt.ui.ReceiptDetailTotalEpoxyModel
import app.receipt.ui.ReceiptDetailTotalSummaryEpoxyModel
import app.receipt.ui.ReceiptDetailTransactionDetailsEpoxyModel
import app.receipt.ui.ReceiptDetailVoiceOfCustomerModel
import app.receipt.ui.ReceiptLineItemModel
import app.receipt.ui.TransactionHistoryErrorEpoxyModel

import app.tiles.EftposPaymentDeclineLineEpoxyModel
import app.tiles.EftposPaymentDeclineVerticalSpaceEpoxyModel
import app.tiles.EftposPaymentHeaderEpoxyModel
import app.tiles.EftposPaymentLineEpoxyModel
import app.tiles.GiftCardEftposPaymentHeaderEpoxyModel
import app.tiles.GiftCardEftposPaymentLineEpoxyModel
import app.tiles.WappleLoadingEpoxyModel

import com.airbnb.epoxy.TypedEpoxyController

import receiptdetail.ReceiptDetailViewState

/**
 * Keeps no receipt data of its own; TypedEpoxyController passes the data given to setData into
 * buildModels on every rebuild.
 */
class ReceiptDetailController(
    private val onVoiceOfCustomerDetailsClicked: ((String)->Unit),
    private val onRewardDetailsButtonClickedListener: (() -> Unit)
) : TypedEpoxyController<ReceiptDetailViewState>() {

    /**
     * The order of the add calls is the order on screen, so moving a block moves that section of
     * the receipt.
     */
    override fun buildModels(viewState: ReceiptDetailViewState) {
        // The trailing .let {} turns this when into an expression, so the compiler requires every
        // Resource case to be handled.
        when (viewState.receiptState) {
            is Resource.Success -> {
                // The is Success check smart-casts receiptState, which gives access to value;
                // later blocks read the same value again through viewState.
                val receiptDetailModel = viewState.receiptState.value
                ReceiptDetailHeaderEpoxyModel().apply {
                    withReceiptDetailHeaderId()
                    setReceiptDetailModel(receiptDetailModel)
                }.also { add(it) }

                ReceiptDetailDividerEpoxyModel().apply {
                    withDividerId("receipt_detail_divider_1")
                }.also { add(it) }

                val receiptDetails = receiptDetailModel.receiptDetails
                ReceiptDetailStoreEpoxyModel().apply {
                    setStoreId()
                    setHeaderDetails(receiptDetails.headerDetails)
                }.also { add(it) }

                //Add items header
                ReceiptDetailItemsHeaderModel().apply {
                    setDefaultId()
                }.also { add(it) }

                //Add items
                for (itemDetails in receiptDetails.itemDetails) {
                    ReceiptLineItemModel().apply {
                        // The id comes from the item's hashCode, so it follows the item's contents
                        // and not its position in the list.
                        id(itemDetails.hashCode().toLong())
                        setItemDetails(itemDetails)
                    }.also { add(it) }
                }

                ReceiptDetailTotalEpoxyModel().apply {
                    withReceiptTotalsId()
                    setTotalDetails(receiptDetails.totalDetails)
                    setSubtotalDetails(receiptDetails.subtotalDetails)
                }.also { add(it) }

                ReceiptDetailDividerEpoxyModel().apply {
                    withDividerId("receipt_detail_divider_2")
                }.also { add(it) }

                //add EFT Payment.
                val eftPaymentDetails = receiptDetails.eftPaymentDetails
                // The EFT section and its closing divider appear only when the list is non-null;
                // an empty list still adds divider 3.
                if (eftPaymentDetails != null) {
                    for (details in eftPaymentDetails) {
                        // A line with one value becomes a header row, and a line with two values
                        // becomes a label and value row; lines with any other count add no row.
                        when (details.values.size) {
                            1 -> {
                                EftposPaymentHeaderEpoxyModel().apply {
                                    // The braces inside the template are literal text, so lineNo 4
                                    // gives the id "eft_detail_{4}".
                                    setIdentifier("eft_detail_{${details.lineNo}}")
                                    setHeader(details.values[0])
                                }.also { add(it) }
                            }
                            2 -> {
                                EftposPaymentLineEpoxyModel().apply {
                                    setIdentifier("eft_detail_{${details.lineNo}}")
                                    setModel(details)
                                }.also { add(it) }
                            }
                        }
                    }
                    ReceiptDetailDividerEpoxyModel().apply {
                        withDividerId("receipt_detail_divider_3")
                    }.also { add(it) }
                }

                //Add payment mode details
                val paymentModeDetails = receiptDetails.paymentModeDetails
                // Ids come from the list position, so three payment modes give
                // receipt_payment_mode_0, _1 and _2.
                for ((index, details) in paymentModeDetails.withIndex()) {
                    ReceiptDetailPaymentModeModel().apply {
                        setId("receipt_payment_mode_$index")
                        setPaymentModeDetails(details)
                    }.also { add(it) }
                }

                ReceiptDetailTotalSummaryEpoxyModel().apply {
                    withTotalSummaryId()
                    setChangeDetails(receiptDetails.changeDetails)
                    setGstDetails(receiptDetails.gstDetails)
                    setTotalSavings(receiptDetails.totalSavings)
                    setOnecardSavings(receiptDetails.onecardSavings)
                    setBusinessInformationDetails(receiptDetails.businessInformationDetails)
                    // The non-taxable flag is true when the GST header is non-null and not empty,
                    // and the promotion flag follows the same test on the promotion description.
                    setNonTaxableItemFound(!receiptDetails.gstDetails.header.isNullOrEmpty())
                    setPromotionItemFound(!receiptDetails.promotionDetails.description.isNullOrEmpty())
                }.also { add(it) }
                //Add Cheque Details
                receiptDetails.chequeDetails?.let { chequeDetails ->
                    ReceiptDetailChequeDetailsEpoxyModel().apply {
                        setChequeDetailsId()
                        setChequeDetails(chequeDetails)
                    }.also { add(it) }
                }
                receiptDetails.rewardsDetails?.let { rewardsDetails ->
                    ReceiptDetailRewardsDetailsEpoxyModel().apply {
                        withFoodRewardsId()
                        setRewardDetails(rewardsDetails)
                        setOnDetailsClick(onRewardDetailsButtonClickedListener)
                    }.also { add(it) }
                }
                receiptDetails.voiceOfCustomerDetails?.let { customerDetails ->
                    ReceiptDetailVoiceOfCustomerModel().apply {
                        setDefaultId()
                        setVoiceOfCustomerDetails(customerDetails)
                        setListener(onVoiceOfCustomerDetailsClicked)
                    }.also { add(it) }
                }
                // Coupons, mobile top-ups, EFT declines and gift cards are read from the receipt
                // model itself, not from receiptDetails; a null list adds no rows.
                viewState.receiptState.value.couponDetails?.let { couponDetails ->
                    couponDetails.forEachIndexed { index, couponDetails ->
                        ReceiptDetailCouponEpoxyModel().apply {
                            // The constant is a prefix, so the coupon at index 2 gets
                            // "receipt_detail_coupon_details_2".
                            withCouponId(CouponEpoxyId + index)
                            setCouponDetails(couponDetails)
                        }.also { add(it) }
                    }
                }
                viewState.receiptState.value.mobileTopUpDetails?.forEachIndexed { index, details ->
                    ReceiptDetailMobileTopUpModel().apply {
                        // An underscore joins the prefix and the index, so the first top-up gets
                        // "receipt_detail_mobile_top_up_0".
                        setId("${MobileTopUpEpoxyId}_$index")
                        setMobileTopUpDetails(details)
                    }.also { add(it) }
                }

                // Each decline line is preceded by its own spacer row, whose id
                // "spacer_top_<index>" differs for each line.
                viewState.receiptState.value.eftDeclineDetails?.let { eftDeclineDetails ->
                    eftDeclineDetails.forEachIndexed { index, line ->
                        EftposPaymentDeclineVerticalSpaceEpoxyModel().apply {
                            useId("spacer_top_$index")
                        }.also { add(it) }
                        EftposPaymentDeclineLineEpoxyModel().apply {
                            useEftDeclineDetailId()
                            setModel(line)
                        }.also { add(it) }
                    }
                }

                ReceiptDetailTransactionDetailsEpoxyModel().apply {
                    withTransactionDetailsId()
                    setModel(receiptDetails.transactionDetails.description)
                }.also { add(it) }

                // One divider goes before all gift cards, then each card's lines are followed by a
                // divider of their own.
                if (viewState.receiptState.value.giftCardDetails != null) {
                    ReceiptDetailDividerEpoxyModel().apply {
                        withDividerId("receipt_detail_divider_gift_card")
                    }.also { add(it) }
                    // The !! depends on the null check just above, which reads the same property;
                    // the outer index numbers the cards and the inner list holds that card's
                    // lines.
                    for ((cardIndex, detailsList) in viewState.receiptState.value.giftCardDetails!!.withIndex()) {
                        for (details in detailsList) {
                            // These rows use the same one-or-two value rule as the EFT lines, with
                            // gift card row types.
                            when (details.values.size) {
                                1 -> {
                                    GiftCardEftposPaymentHeaderEpoxyModel().apply {
                                        setModelId("gift_card_detail_${cardIndex}_{${details.lineNo}}")
                                        setHeader(details.values[0])
                                    }.also { add(it) }
                                }
                                2 -> {
                                    GiftCardEftposPaymentLineEpoxyModel().apply {
                                        setModelId("gift_card_detail_${cardIndex}_{${details.lineNo}}")
                                        setModel(details)
                                    }.also { add(it) }
                                }
                            }
                        }
                        ReceiptDetailDividerEpoxyModel().apply {
                            withDividerId("receipt_detail_divider_gift_card_$cardIndex")
                        }.also { add(it) }
                    }
                }

                receiptDetails.barcodeDetail?.let { barcodeDetails ->
                    ReceiptDetailBarcodeEpoxyModel().apply {
                        setBarcodeId()
                        setBarcodeDetails(barcodeDetails)
                    }.also { add(it) }
                }

                ReceiptDetailThanksEpoxyModel().apply {
                    setThanksId()
                }.also { add(it) }
            }
            // While loading, this single row is the whole list; no receipt rows are built.
            Resource.Loading -> {
                    WappleLoadingEpoxyModel().apply {
                        setModelId("receipt_detail_loading")
                    }.also { add(it) }
            }
            // Empty and Failure look the same on screen: one error row.
            Resource.Empty, is Resource.Failure -> {
                TransactionHistoryErrorEpoxyModel().apply {
                    setErrorId("receipt_detail_error")
                }.also { add(it) }
            }
            // Idle adds no rows, so the list is blank.
            Resource.Idle -> {
                // Do Nothing
            }
        }.let {  }
    }

    /**
     * Prefixes for ids that get an index added, for coupons and mobile top-ups.
     */
    private companion object {
        const val CouponEpoxyId = "receipt_detail_coupon_details_"
        const val MobileTopUpEpoxyId = "receipt_detail_mobile_top_up"
    }
}

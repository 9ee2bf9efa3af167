package app.receipt

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import java.util.Date
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.BarcodeDetails
import nz.co.ixletro.clickcollect.common.data.model.ChangeDetails
import nz.co.ixletro.clickcollect.common.data.model.GstDetails
import nz.co.ixletro.clickcollect.common.data.model.ItemDetails
import nz.co.ixletro.clickcollect.common.data.model.PaymentModeDetails
import nz.co.ixletro.clickcollect.common.data.model.PromotionDetails
import nz.co.ixletro.clickcollect.common.data.model.ReceiptDetailModel
import nz.co.ixletro.clickcollect.common.data.model.ReceiptDetails
import nz.co.ixletro.clickcollect.common.data.model.ReceiptHeaderDetails
import nz.co.ixletro.clickcollect.common.data.model.ReceiptLogoTypeName
import nz.co.ixletro.clickcollect.common.data.model.SubtotalDetails
import nz.co.ixletro.clickcollect.common.data.model.TotalDetails
import nz.co.ixletro.clickcollect.common.data.model.TotalSavings
import nz.co.ixletro.clickcollect.common.data.model.TransactionDetails
import nz.co.ixletro.clickcollect.common.data.model.VoiceOfCustomerDetails
import app.fonts.AppColors
import app.fonts.TextStylePresets

/**
 * Preview sample data. The item prices add up to the totals: 60.00 + 3.50 = 63.50 for both
 * subtotal and total, and cash of 63.50 leaves change of 0.00.
 */
private val sampleReceiptDetailModel = ReceiptDetailModel(
    receiptDetails = ReceiptDetails(
        receiptHeaderDetails = ReceiptHeaderDetails(
            storeName = "Test Store 9384",
            storeNumber = "PH: 00 000 0000",
            storeAddress = "1 Sample Road",
            storeDescription = "Tax Invoice/Credit Note - GST No. 00-000-000",
            storeFooter = "Operated by Example Operator Co",
        ),
        itemDetails = listOf(
            ItemDetails(
                productPrice = "$",
                productTag = "",
                productDescription = "",
            ),
            ItemDetails(
                productPrice = "",
                productTag = "^",
                productDescription = "Dymo Letra Lt-10",
            ),
            ItemDetails(
                productPrice = "60.00",
                productTag = "",
                productDescription = "Qty 2 @ $30.00 each",
            ),
            ItemDetails(
                productPrice = "3.50",
                productTag = "",
                productDescription = "W/Snowballs 250g",
            )
        ),
        subtotalDetails = SubtotalDetails(
            itemCount = "3",
            subTotal = "$63.50",
            label = "SUBTOTAL",
        ),
        totalDetails = TotalDetails(
            totalPrice = "$63.50",
            label = "TOTAL",
        ),
        gstDetails = GstDetails(
            gstPrice = "$8.28",
            label = "TOTAL includes GST",
        ),
        paymentModeDetails = listOf(
            PaymentModeDetails(
                totalPrice = "$63.50",
                labels = "Cash",
            )
        ),
        changeDetails = ChangeDetails(
            label = "Change",
            totalPrice = "$0.00",
        ),
        totalSavings = TotalSavings(
            totalPrice = "$60.00",
            label = "TOTAL SAVINGS",
        ),
        promotionDetails = PromotionDetails(
            promotionPrice = "",
            promotionLabel = "^Promotional Price",
        ),
        transactionDetails = TransactionDetails(
            description = "STORE   9384   POS   002   TRANS   7035   21:14   14/11/2023",
        ),
        barcodeDetail = BarcodeDetails(
            barcodeNumber = "62993840027035141123",
            barcodeDescription = "Code128",
        ),
        voiceOfCustomerDetails = VoiceOfCustomerDetails(
            code = "http://www.feedback.example",
            message =
            """Thank you for visiting Example Mart today.
Tell us about your experience
for a CHANCE TO WIN a
share of over $1,000 worth
of Sample Grocer e-vouchers
to be won monthly.
Terms & Conditions apply.
Share your feedback at
http://www.feedback.example
Thank you for shopping with us""",
        ),
        rewardsDetails = "EVERYDAY REWARDS\\n" +
                "CARD:\\n*********1816\\n" +
                "POINTS COLLECTED THIS SHOP: 64\\n" +
                "CURRENT POINTS BALANCE: 1801\\n" +
                "------------------------------------------------------",
    ),
    barcode = "9490012644490",
    receiptDate = Date(1710125771000),
    receiptLogoTypeName = ReceiptLogoTypeName.WOOLWORTHS,
)

/**
 * Builds the whole receipt as one lazy list in a fixed top-to-bottom order. Sections whose data is
 * null add no rows, except the separators that are added unconditionally.
 */
@Composable
fun ReceiptContent(
    receiptDetail: ReceiptDetailModel,
    onCheckRewardsBalanceClicked: () -> Unit,
    onShareFeedbackClicked: (VoiceOfCustomerDetails) -> Unit
    ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp, 8.dp, 16.dp, 12.dp),
            ) {
                // Receipt Detail.
                item { ReceiptDetailItemContent(receiptDetail = receiptDetail) }
                // Separator between the receipt detail block and the store header.
                addSpacer()

                // Store Info.
                item { ReceiptHeaderItemContent(receiptDetail = receiptDetail) }
                // Uses the spacer lambda, not the separator that addSpacer adds, so this gap is
                // drawn differently from the other section breaks.
                item(content = ReceiptListItems.spacerItemLambda)

                // Item Details.
                receiptDetail.receiptDetails.itemDetails.forEach {
                    // One lazy item per line item, so a long receipt is composed row by row rather
                    // than all at once.
                    item { ItemDetailsItem(it) }
                }
                item { ReceiptTotalsItem(receiptDetails = receiptDetail.receiptDetails) }
                addSpacer()

                // Eftpos.
                receiptDetail.receiptDetails.eftPaymentDetails?.forEach {
                    // Only entries with exactly one or two values produce a row. Any other size
                    // adds no row, but the separator below is still added.
                    when (it.values.size) {
                        1 -> item {
                            EftposSingleValueItem(it)
                        }
                        2 -> item {
                            EftposPairItem(it)
                        }
                    }
                    // Runs once per Eftpos entry, so each entry is followed by its own separator.
                    addSpacer()
                }

                // Payment Mode.
                receiptDetail.receiptDetails.paymentModeDetails.forEach {
                    item {
                        PaymentModeItem(it)
                    }
                }
                // Always added, even when the receipt has no savings data to show.
                item { ReceiptSavingsItem(receiptDetail.receiptDetails) }

                receiptDetail.receiptDetails.chequeDetails?.let {
                    item {
                        ChequeItem(it)
                    }
                }

                // Rewards
                receiptDetail.receiptDetails.rewardsDetails?.let {
                    // The rewards text is shown as given. In the sample it holds literal
                    // backslash-n sequences rather than line breaks.
                    item {
                        TextActionItem(
                            text = it,
                            onActionClick = onCheckRewardsBalanceClicked
                        )
                    }
                }

                //  Voice of Customer
                receiptDetail.receiptDetails.voiceOfCustomerDetails?.let { details ->
                    val onShareFeedback = { onShareFeedbackClicked(details) }
                    item {
                        VoiceOfCustomerItem(
                            details,
                            onShareFeedback
                        )
                    }
                }

                // Coupons
                receiptDetail.couponDetails?.forEach {
                    item {
                        CouponItem(it)
                    }
                }

                // Mobile TopUp
                receiptDetail.mobileTopUpDetails?.forEach {
                    item {
                        MobileTopUpItem(it)
                    }
                }

                // Eft Decline List
                receiptDetail.eftDeclineDetails?.forEach {
                    // Each element is a whole list of declines, and that list becomes a single
                    // item.
                    item {
                        EftDeclineList(it)
                    }
                }

                // Transaction Details
                val description = receiptDetail.receiptDetails.transactionDetails.description
                // The transaction line is always present because transactionDetails is not
                // nullable here.
                item {
                    TextItem(text = description)
                }

                // Gift cards
                receiptDetail.giftCardDetails?.let { giftCards ->
                    item(content = ReceiptListItems.firstLabelItemLambda)
                    // One label item comes before all gift cards. Each inner list adds rows only
                    // for one-value or two-value entries, then one separator.
                    giftCards.forEach { list ->
                        list.forEach {
                            when (it.values.size) {
                                1 -> item {
                                    GiftCardSingleValueItem(it)
                                }
                                2 -> item {
                                    GiftCardItem(it)
                                }
                            }
                        }
                        addSpacer()
                    }
                }

                // Barcode
                receiptDetail.receiptDetails.barcodeDetail?.let {
                    item {
                        BarcodeItem(it)
                    }
                }

                // Always the last row, whatever sections came before it.
                item(content = ReceiptListItems.secondLabelItemLambda)
            }
    }

@Composable
internal fun ErrorMessage() {
    Text(
        text = stringResource(id = R.string.receipt_error),
        color = AppColors.primaryText,
        style = TextStylePresets.textStylePreset31,
        textAlign = TextAlign.Center,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 12.dp, vertical = 16.dp),
    )
}

@Composable
internal fun LoadingIndicator() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.surface),
        contentAlignment = Alignment.Center,
    ) {
        // Factory and update come from singleton objects, so the same lambda instances are passed
        // on every recomposition. The update call runs startProgress on the view.
        AndroidView(
            factory = WappleProgressViewFactory.instance,
            modifier = Modifier
                .align(Alignment.Center)
                .width(100.dp)
                .height(100.dp),
            update = WappleProgressHider.instance,
        )
    }
}

/**
 * Adds a separator row. Each call is a separate lazy item.
 */
fun LazyListScope.addSpacer() {
    item(content = ReceiptListItems.separatorItemLambda)
}

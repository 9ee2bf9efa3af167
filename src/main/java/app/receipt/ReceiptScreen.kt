/*
 * Lays out a whole receipt as one LazyColumn driven by a ReceiptDetailModel, adding one lazy item
 * per section in a fixed order from the receipt detail and store header down to the barcode and a
 * closing divider. Null optional sections add nothing, and list sections add one item per element,
 * so the item count follows the data. Rewards and feedback taps are passed to the caller's
 * callbacks rather than handled here. Error text, a loading spinner hosted as an Android view and
 * the shared addSpacer helper serve the surrounding screen states.
 */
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
import nz.co.ixletro.clickcollect.common.data.model.SubtotalDetails
import nz.co.ixletro.clickcollect.common.data.model.TotalDetails
import nz.co.ixletro.clickcollect.common.data.model.TotalSavings
import nz.co.ixletro.clickcollect.common.data.model.TransactionDetails
import nz.co.ixletro.clickcollect.common.data.model.VoiceOfCustomerDetails
import app.fonts.AppColors
import app.fonts.TextStylePresets

/**
 * Fixed sample receipt with header, four item lines, totals, one cash payment, savings, rewards
 * text, feedback and barcode filled in; every other optional section is null, so ReceiptContent
 * would skip the eftpos, cheque, coupon, top-up, decline and gift card branches for it.
 */
private val sampleReceiptDetailModel = ReceiptDetailModel(
    receiptDetails = ReceiptDetails(
        headerDetails = ReceiptHeaderDetails(
            store = "Test Store 9384",
            phone = "PH: 00 000 0000",
            address = "1 Sample Road",
            tax = "Tax Invoice/Credit Note - GST No. 00-000-000",
            companyNumber = "Operated by Example Operator Co",
        ),
        itemDetails = listOf(
            ItemDetails(
                amount = "$",
                prefixChar = "",
                description = "",
            ),
            ItemDetails(
                amount = "",
                prefixChar = "^",
                description = "Dymo Letra Lt-10",
            ),
            ItemDetails(
                amount = "60.00",
                prefixChar = "",
                description = "Qty 2 @ $30.00 each",
            ),
            ItemDetails(
                amount = "3.50",
                prefixChar = "",
                description = "W/Snowballs 250g",
            )
        ),
        subtotalDetails = SubtotalDetails(
            qty = "3",
            amount = "$63.50",
            rounding = null,
            roundingAmount = null,
        ),
        totalDetails = TotalDetails(
            amount = "$63.50",
            description = "TOTAL",
        ),
        gstDetails = GstDetails(
            amount = "$8.28",
            description = "TOTAL includes GST",
        ),
        paymentModeDetails = listOf(
            PaymentModeDetails(
                amount = "$63.50",
                description = "Cash",
            )
        ),
        changeDetails = ChangeDetails(
            description = "Change",
            amount = "$0.00",
        ),
        totalSavings = TotalSavings(
            amount = "$60.00",
            description = "TOTAL SAVINGS",
        ),
        promotionDetails = PromotionDetails(
            description = "^Promotional Price",
        ),
        transactionDetails = TransactionDetails(
            description = "STORE   9384   POS   002   TRANS   7035   21:14   14/11/2023",
        ),
        barcodeDetail = BarcodeDetails(
            id = "62993840027035141123",
            barcodeType = "Code128",
        ),
        voiceOfCustomerDetails = VoiceOfCustomerDetails(
            voiceOfCustomerUrl = "http://www.feedback.example",
            description =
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
        eftPaymentDetails = null,
        chequeDetails = null,
        onecardSavings = null,
        businessInformationDetails = null,
        memberPriceSavings = null,
    ),
    onecardNumber = "9490012644490",
    receiptDate = Date(1710125771000),
    couponDetails = null,
    mobileTopUpDetails = null,
    giftCardDetails = null,
    eftDeclineDetails = null,
    receiptLogoTypeName = null,
)

/**
 * Items are emitted in the order written, so moving a block moves that section on screen. No item
 * keys are given, so items are identified by position, and a section that appears or disappears
 * shifts every later item's index.
 */
@Composable
fun ReceiptContent(
    receiptDetail: ReceiptDetailModel,
    onCheckRewardsBalanceClicked: () -> Unit,
    onShareFeedbackClicked: (VoiceOfCustomerDetails) -> Unit
    ) {
            // Padding is start 16, top 8, end 16 and bottom 12 dp, around the whole list rather
            // than each item.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp, 8.dp, 16.dp, 12.dp),
            ) {
                // Receipt Detail.
                item { with(ReceiptDetailItemContent(receiptDetail)) { Content() } }
                // Each addSpacer call adds one more lazy item using secondLabelItemLambda.
                addSpacer()

                // Store Info.
                item { with(ReceiptHeaderItemContent(receiptDetail)) { Content() } }
                item(content = ReceiptListItems.spacerItemLambda)

                // Item Details.
                receiptDetail.receiptDetails.itemDetails.forEach {
                    // One item per itemDetails entry, in list order; an empty list adds none.
                    item { with(ItemDetailsItem(it)) { Content() } }
                }
                // Totals take the whole ReceiptDetails and are always added, even when there are
                // no item lines.
                item { with(ReceiptTotalsItem(details = receiptDetail.receiptDetails)) { Content() } }
                addSpacer()

                // Eftpos.
                receiptDetail.receiptDetails.eftPaymentDetails?.forEach {
                    // Only entries with exactly one or two values produce an item; any other size
                    // falls through the when with no output, yet the spacer below is still added.
                    // Example: sizes 1, 2 and 3 give single item, spacer, pair item, spacer,
                    // spacer.
                    when (it.values.size) {
                        1 -> item {
                            EftposSingleValueItem(it)
                        }
                        2 -> item {
                            EftposPairItem(it)
                        }
                    }
                    addSpacer()
                }

                // Payment Mode.
                receiptDetail.receiptDetails.paymentModeDetails.forEach {
                    item {
                        with(PaymentModeItem(it)) { Content() }
                    }
                }
                // Savings are always added after the payment modes, from the full ReceiptDetails.
                item { with(ReceiptSavingsItem(receiptDetail.receiptDetails)) { Content() } }

                // A null chequeDetails adds nothing; otherwise one item sits between savings and
                // rewards.
                receiptDetail.receiptDetails.chequeDetails?.let {
                    item {
                        ChequeItem(it)
                    }
                }

                // Rewards
                receiptDetail.receiptDetails.rewardsDetails?.let {
                    // The whole rewards string becomes the item title, and a tap calls
                    // onCheckRewardsBalanceClicked with no arguments.
                    item {
                        with(TextActionItem(
                            title = it,
                            onClick = onCheckRewardsBalanceClicked
                        )) { Content() }
                    }
                }

                //  Voice of Customer
                receiptDetail.receiptDetails.voiceOfCustomerDetails?.let { details ->
                    val onShareFeedback = VoiceOfCustomerClickAction(onShareFeedbackClicked, details)
                    // The click action is built while the list content is assembled, pairing the
                    // callback with these details, so a tap reports the same details the item
                    // displays.
                    item {
                        with(VoiceOfCustomerItem(
                            details,
                            onShareFeedback
                        )) { Content() }
                    }
                }

                // Coupons
                receiptDetail.couponDetails?.forEach {
                    // Coupons, top-ups and declines are top-level model fields, not part of
                    // receiptDetails; a null list is skipped and each element gets its own item.
                    item {
                        with(CouponItem(it)) { Content() }
                    }
                }

                // Mobile TopUp
                receiptDetail.mobileTopUpDetails?.forEach {
                    item {
                        with(MobileTopUpItem(it)) { Content() }
                    }
                }

                // Eft Decline List
                receiptDetail.eftDeclineDetails?.forEach {
                    item {
                        // eftDeclineDetails is a list of lists, and each inner list becomes one
                        // item with its own leading divider.
                        EftDeclineList(it)
                    }
                }

                // Transaction Details
                val description = receiptDetail.receiptDetails.transactionDetails.description
                // transactionDetails is read without a null check, so the transaction line is
                // always present; its description is read once while the list content is built.
                item {
                    with(TextItem(text = description)) { Content() }
                }

                // Gift cards
                receiptDetail.giftCardDetails?.let { giftCards ->
                    item(content = ReceiptListItems.firstLabelItemLambda)
                    // The label item is added whenever giftCardDetails is non-null, even if it
                    // holds no groups; each group then adds its entries followed by one spacer.
                    giftCards.forEach { list ->
                        list.forEach {
                            // Same rule as eftpos: one value gives single centred text, two give
                            // GiftCardItem, and other sizes add nothing. Example: groups
                            // [[1,2],[1]] give label, single, pair, spacer, single, spacer.
                            when (it.values.size) {
                                1 -> item {
                                    GiftCardSingleValueItem(it)
                                }
                                2 -> item {
                                    with(GiftCardItem(it)) { Content() }
                                }
                            }
                        }
                        addSpacer()
                    }
                }

                // Barcode
                receiptDetail.receiptDetails.barcodeDetail?.let {
                    item {
                        with(BarcodeItem(it)) { Content() }
                    }
                }

                // The closing divider is always the last item, whatever sections were present.
                item(content = ReceiptListItems.dividerItemLambda)
            }
    }

/**
 * Full-width centred error text from the receipt_error string resource, with 12dp side and 16dp
 * vertical padding.
 */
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

/**
 * Centres a 100dp square progress view on a full-width surface background.
 */
@Composable
internal fun LoadingIndicator() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.surface),
        contentAlignment = Alignment.Center,
    ) {
        // The factory creates the WappleProgressView for this AndroidView, and update calls
        // startProgress on it after creation and on later recompositions.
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
 * An extension on LazyListScope, so any list builder can add the standard separator item between
 * sections.
 */
fun LazyListScope.addSpacer() {
    item(content = ReceiptListItems.secondLabelItemLambda)
}

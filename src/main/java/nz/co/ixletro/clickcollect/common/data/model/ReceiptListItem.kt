package nz.co.ixletro.clickcollect.common.data.model

/**
 * One receipt in the customer's receipt list, with the texts the list shows.
 */
data class ReceiptListItem(
    val receiptId: String,
    val card: String,
    val storeName: String,
    val receiptDateLabel: String,
    val total: String,
    val pointsEarned: String,
)

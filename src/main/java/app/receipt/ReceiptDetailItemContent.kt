package app.receipt

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import nz.co.ixletro.clickcollect.common.data.model.ReceiptDetailModel
import receipt.ui.ReceiptDetails

/**
 * List item content that shows the receipt's date, store and totals.
 */
class ReceiptDetailItemContent(
  @JvmField val model: ReceiptDetailModel,
) : LazyItem {
  @Composable
  override fun LazyItemScope.Content() {
    ReceiptDetails(receiptDetailModel = model)
  }
}

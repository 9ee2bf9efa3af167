package app.receipt

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import nz.co.ixletro.clickcollect.common.data.model.ReceiptDetailModel
import receipt.ui.ReceiptHeader

/**
 * List item content that shows the header of a receipt.
 *
 * @property model
 */
class ReceiptHeaderItemContent(
  @JvmField val model: ReceiptDetailModel,
) : LazyItem {
  @Composable
  override fun LazyItemScope.Content() {
    // Only the header details and logo type name of model are passed, not the whole model.
    ReceiptHeader(receiptHeaderDetails = model.receiptDetails.headerDetails, receiptLogoTypeName = model.receiptLogoTypeName)
  }
}

package app.receipt

import kotlin.jvm.internal.Lambda
import nz.co.ixletro.clickcollect.common.data.model.ReceiptDetailModel
import receipt.ui.ReceiptHeader

/**
 * List item content that shows the header of a receipt.
 *
 * @property model
 */
class ReceiptHeaderItemContent(
  @JvmField val model: ReceiptDetailModel,
) : Lambda<Unit>(3), Function3<a0.b_2, m0.k_2, Int, Unit> {
  override fun invoke(
    item: a0.b_2,
    composer: m0.k_2,
    changed: Int,
  ) {
    if ((changed and 0x51) == 16 && composer.i()) {
      composer.E()
    } else {
      // Only the header details and logo type name of model are passed, not the whole model.
      ReceiptHeader.show(null, model.receiptDetails.headerDetails, model.receiptLogoTypeName, composer, 0, 1)
    }
  }
}

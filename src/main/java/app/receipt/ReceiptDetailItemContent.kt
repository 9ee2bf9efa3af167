package app.receipt

import kotlin.jvm.internal.Lambda
import nz.co.ixletro.clickcollect.common.data.model.ReceiptDetailModel
import receipt.ui.ReceiptDetails

/**
 * The 3 given to Lambda is the arity and must match the three invoke parameters.
 */
class ReceiptDetailItemContent(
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
      ReceiptDetails.show(null, model, composer, 64, 1)
    }
  }
}

package app.receipt

import kotlin.jvm.internal.Lambda
import nz.co.ixletro.clickcollect.common.data.model.VoiceOfCustomerDetails

/**
 * Passes the voice of customer details to the click handler.
 *
 * @property details
 */
class VoiceOfCustomerClickAction(
  @JvmField val onClick: (VoiceOfCustomerDetails) -> Unit,
  @JvmField val details: VoiceOfCustomerDetails,
) : Lambda<Unit>(0), Function0<Unit> {
  /**
   * Each call forwards the same details captured at construction to onClick.
   */
  override fun invoke() {
    onClick(details)
  }
}

package app.receipt

import androidx.compose.foundation.layout.f_2
import app.fonts.AppColors
import j0.e1_2
import receipt.ui.PickupDetailsScreen
import receipt.ui.ThankYou

/**
 * All four items share the same skip test and differ only in the leading constant and the content
 * they draw.
 */
object ReceiptListItems {
  // Each item is skipped when nothing changed and the composer allows skipping.
  @JvmField
  val spacerItemLambda =
    u0.a_2(
      522113366,
      { _: a0.b_2, composer: m0.k_2, changed: Int ->
        if ((changed and 0x51) == 16 && composer.i()) {
          // 0x51 keeps bits 0, 4 and 6 of changed; the test holds only when bit 4 is set and bits
          // 0 and 6 are clear.
          composer.E()
        } else {
          PickupDetailsScreen.show(
            f_2.g(androidx.compose.ui.e_2.a_2.b, 0.0f, 4f, 1),
            composer,
            6,
            0,
          )
        }
      },
      false,
    )

  @JvmField
  val dividerItemLambda =
    u0.a_2(
      161653655,
      { _: a0.b_2, composer: m0.k_2, changed: Int ->
        if ((changed and 0x51) == 16 && composer.i()) {
          composer.E()
        } else {
          ThankYou.show(
            f_2.h(androidx.compose.ui.e_2.a_2.b, 16.0f, 0f, 16.0f, 12f),
            composer,
            0,
            0,
          )
        }
      },
      false,
    )

  @JvmField
  val firstLabelItemLambda =
    u0.a_2(
      -1216959016,
      { _: a0.b_2, composer: m0.k_2, changed: Int ->
        if ((changed and 0x51) == 16 && composer.i()) {
          composer.E()
        } else {
          e1_2.a(
            f_2.i(androidx.compose.ui.e_2.a_2.b, 0.0f, 8.0f, 0.0f, 8.0f, 5), AppColors.dividerColor, 1f, 0.0f,
            composer, 438, 8,
          )
        }
      },
      false,
    )

  @JvmField
  val secondLabelItemLambda =
    u0.a_2(
      1322476860,
      { _: a0.b_2, composer: m0.k_2, changed: Int ->
        if ((changed and 0x51) == 16 && composer.i()) {
          composer.E()
        } else {
          // Same call shape as firstLabelItemLambda, but with sectionDividerColor and 3510, 0 as
          // the trailing integers.
          e1_2.a(
            f_2.g(androidx.compose.ui.e_2.a_2.b, 0.0f, 8f, 1), AppColors.sectionDividerColor, 1f, 0f,
            composer, 3510, 0,
          )
        }
      },
      false,
    )
}

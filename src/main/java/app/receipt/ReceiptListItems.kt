/*
 * Holds four fixed receipt-list row bodies as composable lambdas in fields of a single object.
 * Each field keeps one instance for callers to reuse, and none of them takes arguments.
 */
package app.receipt

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.fonts.AppColors
import receipt.ui.ThankYou
import receipt.ui.renderPickupDetails

/**
 * The fixed rows of the receipt list: the column header, the closing thank-you and two dividers.
 */
object ReceiptListItems {
  /**
   * Renders the pickup details with 4 dp of padding above and below.
   */
  @JvmField
  val spacerItemLambda: @Composable LazyItemScope.() -> Unit = {
    renderPickupDetails(Modifier.padding(vertical = 4.dp))
  }

  /**
   * Renders the thank-you message inset 16 dp at each side, with 12 dp below and none above.
   */
  @JvmField
  val dividerItemLambda: @Composable LazyItemScope.() -> Unit = {
    ThankYou(Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 12.dp))
  }

  /**
   * Draws a 1 dp divider in dividerColor with 8 dp of space above and below.
   */
  @JvmField
  val firstLabelItemLambda: @Composable LazyItemScope.() -> Unit = {
    Divider(Modifier.padding(top = 8.dp, bottom = 8.dp), color = AppColors.dividerColor, thickness = 1.dp)
  }

  @JvmField
  val secondLabelItemLambda: @Composable LazyItemScope.() -> Unit = {
    // Same divider as firstLabelItemLambda, but in sectionDividerColor.
    Divider(Modifier.padding(vertical = 8.dp), color = AppColors.sectionDividerColor, thickness = 1.dp, startIndent = 0.dp)
  }
}

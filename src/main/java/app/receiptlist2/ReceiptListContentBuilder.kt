/*
 * Fills a lazy list scope from a ReceiptListUiState. An optional dismiss banner comes first,
 * followed by either one empty-state item or one row per receipt. The banner and the rows report
 * user actions through the same onReceiptSelected callback.
 */
package app.receiptlist2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Divider
import androidx.compose.ui.res.colorResource
import app.receiptlist.ui.ReceiptDismissBanner
import app.receiptlist.ui.ReceiptListItem
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.main.receiptlist.ReceiptListEvent

class ReceiptListContentBuilder(
  private val uiState: ReceiptListUiState,
  private val onReceiptSelected: (ReceiptListEvent) -> Unit,
) : Function1<LazyListScope, Unit> {

  override fun invoke(scope: LazyListScope) {
    if (uiState.showReceiptPreferenceBanner) {
      scope.item {
        ReceiptDismissBanner(onEvent = onReceiptSelected)
      }
    }

    val receiptListItems = uiState.receiptListItems

    // An empty list emits a single item built by ReceiptListComposableSingletons.lambda in place
    // of receipt rows.
    if (receiptListItems.isEmpty()) {
      scope.item {
        ReceiptListComposableSingletons.lambda.invoke(this)
      }
    } else {
      // Key and content type are looked up from the item at each index
      scope.items(
        count = receiptListItems.size,
        key = { index -> ReceiptIdSelector.instance(receiptListItems[index]) },
        contentType = { index -> NoContentTypeLambda.instance(receiptListItems[index]) },
      ) { index ->
        val receiptListItem = receiptListItems[index]
        ReceiptListItem(receiptListItem = receiptListItem, onEvent = onReceiptSelected)

        // Every row, including the last one, is followed by a divider.
        Divider(color = colorResource(R.color.greys_porcelain))
      }
    }
  }
}

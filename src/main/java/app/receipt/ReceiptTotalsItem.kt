/*
 * Wraps receipt details as a list entry that shows only the total and subtotal, rendered by
 * showTotals.
 */
package app.receipt

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nz.co.ixletro.clickcollect.common.data.model.ReceiptDetails
import receipt.ui.showTotals

internal class ReceiptTotalsItem(
    private val details: ReceiptDetails
) : LazyItem {
    @Composable
    override fun LazyItemScope.Content() {
        // The other fields of the same ReceiptDetails are not used here, and the entry gets 8dp
        // padding above and below.
        showTotals(
            modifier = Modifier.padding(vertical = 8.dp),
            totalModel = details.totalDetails,
            subtotalModel = details.subtotalDetails
        )
    }
}

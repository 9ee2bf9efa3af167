/*
 * Wraps item details as a receipt list entry that itemDetailsRow draws as a row.
 */
package app.receipt

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nz.co.ixletro.clickcollect.common.data.model.ItemDetails
import receipt.ui.itemDetailsRow

internal class ItemDetailsItem(
    private val details: ItemDetails
) : LazyItem {
    @Composable
    override fun LazyItemScope.Content() {
        // Only 4dp of vertical padding is added, so consecutive item rows sit close together.
        itemDetailsRow(
            modifier = Modifier.padding(vertical = 4.dp),
            itemDetails = details
        )
    }
}

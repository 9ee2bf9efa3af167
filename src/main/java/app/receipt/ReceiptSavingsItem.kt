package app.receipt

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nz.co.ixletro.clickcollect.common.data.model.ReceiptDetails
import receipt.ui.ShowReceiptDetails

internal class ReceiptSavingsItem(
    private val details: ReceiptDetails
) : LazyItem {
    @Composable
    override fun LazyItemScope.Content() {
        // The promotion description is split on newlines, one entry per line, so "a\nb" gives
        // ["a", "b"] and null gives none. A non-empty tax line in the store header marks the receipt as a tax
        // invoice.
        ShowReceiptDetails(
            modifier = Modifier.padding(vertical = 8.dp),
            changeDetail = details.changeDetails,
            gstDetail = details.gstDetails,
            totalSavings = details.totalSavings,
            onecardSavings = details.onecardSavings,
            memberPriceSavings = details.memberPriceSavings,
            infoLines = details.businessInformationDetails,
            gstLines = details.promotionDetails.description?.split("\n") ?: emptyList(),
            showGstLegend = !details.headerDetails.tax.isNullOrEmpty()
        )
    }

}

/*
 * Wraps barcode details as one receipt list entry whose Content draws a BarcodeSection inside a
 * LazyItemScope.
 */
package app.receipt

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nz.co.ixletro.clickcollect.common.data.model.BarcodeDetails
import receipt.ui.BarcodeSection

internal class BarcodeItem(
    private val details: BarcodeDetails,
) : LazyItem {
    @Composable
    override fun LazyItemScope.Content() {
        // Insets the section 16dp on each side, 12dp on top and 8dp underneath.
        BarcodeSection(
            modifier = Modifier
                .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 8.dp),
            barcodeInfo = details
        )
    }
}

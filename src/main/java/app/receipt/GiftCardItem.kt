/*
 * Wraps gift card details as a receipt list entry whose Content passes them unchanged, with no
 * padding, to showGiftCardDetails.
 */
package app.receipt

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import nz.co.ixletro.clickcollect.common.data.model.GiftCardDetails
import receipt.ui.showGiftCardDetails

internal class GiftCardItem(
    private val details: GiftCardDetails
): LazyItem {
    @Composable
    override fun LazyItemScope.Content() {
        showGiftCardDetails(
            details = details
        )
    }
}

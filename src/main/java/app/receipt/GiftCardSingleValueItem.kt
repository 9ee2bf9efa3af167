/*
 * Renders a gift card entry that has a single value as centred primary-colour text spanning the
 * full width, with 32dp side padding.
 */
package app.receipt

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import nz.co.ixletro.clickcollect.common.data.model.GiftCardDetails
import app.fonts.AppColors
import app.fonts.TextStylePresets

@Composable
internal fun LazyItemScope.GiftCardSingleValueItem(
    giftCardDetails: GiftCardDetails,
) {
    // Only the first value is shown; ReceiptContent reaches here only when values has size 1, and
    // an empty list would make first() throw.
    Text(
        text = giftCardDetails.values.first(),
        color = AppColors.primaryText,
        style = TextStylePresets.textStylePreset23,
        textAlign = TextAlign.Center,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 32.dp),
    )
}

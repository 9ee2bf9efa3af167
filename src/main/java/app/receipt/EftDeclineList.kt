/*
 * Draws one group of EFT declines in the receipt list: a spacing divider, then the decline rows
 * from showEftDeclineDetails.
 */
package app.receipt

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.fonts.AppColors
import nz.co.ixletro.clickcollect.common.data.model.EftDeclineDetails
import receipt.ui.showEftDeclineDetails

@Composable
internal fun LazyItemScope.EftDeclineList(
    eftDeclineDetails: List<EftDeclineDetails>,
) {
    // With zero thickness the divider draws nothing visible and only adds 8dp above and below.
    Divider(
        modifier = Modifier.padding(
            vertical = 8.dp,
        ),
        color = AppColors.surface,
        thickness = 0.dp,
    )
    showEftDeclineDetails(eftDeclineDetails)
}

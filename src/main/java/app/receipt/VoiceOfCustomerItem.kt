/*
 * Wraps voice-of-customer details and a click action as a receipt list entry: a light grey
 * divider, then voiceOfCustomerSection.
 */
package app.receipt

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.fonts.AppColors
import nz.co.ixletro.clickcollect.common.data.model.VoiceOfCustomerDetails
import receipt.ui.voiceOfCustomerSection

internal class VoiceOfCustomerItem(
    private val details: VoiceOfCustomerDetails,
    private val onClick: VoiceOfCustomerClickAction,
) : LazyItem {
    @Composable
    override fun LazyItemScope.Content() {
        Divider(modifier = Modifier.padding(vertical = 8.dp), color = AppColors.lightGrey, thickness = 0.dp)
        // onClick is passed through as the share-feedback handler, so the code that builds this
        // item decides what a tap does.
        voiceOfCustomerSection(voiceOfCustomerDetails = details, onShareFeedbackClicked = onClick)
    }
}

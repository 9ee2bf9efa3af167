/*
 * Shows a dismissible receipt banner card and reports every user action upward instead of keeping
 * state of its own. The close icon sends ReceiptListEvent.DismissBanner and the primary button
 * sends ReceiptListEvent.ShowInfo, both through the caller's onEvent, so whether the banner stays
 * visible is decided by whoever handles those events.
 */
package app.receiptlist.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.boost.ui.primaryButton
import app.fonts.AppColors
import app.fonts.AppFonts
import nz.co.ixletro.clickcollect.main.receiptlist.ReceiptListEvent
import nz.co.ixletro.android.pickup.R

@Composable
fun ReceiptDismissBanner(
    modifier: Modifier = Modifier,
    onEvent: (ReceiptListEvent) -> Unit
) {
    // The caller's modifier comes first, and padding is applied outside the Surface, so the 16dp
    // acts as a margin around the card rather than space inside it.
    Surface(
        modifier = modifier.padding(16.dp),
        shape = RoundedCornerShape(4.dp),
        color = AppColors.background
    ) {
        // Inner 16dp padding plus spacedBy(16.dp) puts an even 16dp gap between the header row,
        // image, button and footer image.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the header all row width left after the 24dp close button and
                // the 8dp gap, so the button stays pinned at the end; the text is centred within
                // that remaining width.
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = R.string.receipt_dismiss_banner_text_header),
                    style = TextStyle(
                        color = AppColors.bodyText,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFonts.openSans,
                        textAlign = TextAlign.Center,
                        lineHeight = 24.sp
                    )
                )
                // Only emits DismissBanner; the banner does not hide itself, so it disappears only
                // if the event handler removes it from the composition.
                IconButton(
                    onClick = {
                        onEvent(ReceiptListEvent.DismissBanner)
                    },
                    modifier = Modifier.size(24.dp)
                ) {
                    CloseIconStyles.closeIconContent()
                }
            }
            // A null contentDescription makes accessibility services skip this image.
            Image(
                painter = painterResource(id = R.drawable.img_receipt_preference_banner),
                contentDescription = null
            )

            // Emits ShowInfo, leaving navigation or dialog handling to the event handler.
            primaryButton(
                text = stringResource(id = R.string.receipt_dismiss_banner_text_button),
                onClick = {
                    onEvent(ReceiptListEvent.ShowInfo)
                }
            )
            Image(
                painter = painterResource(id = R.drawable.powered_by_edr),
                contentDescription = null
            )
        }
    }
}

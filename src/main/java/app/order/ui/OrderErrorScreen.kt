/*
 * Shows an error panel with a title, a body message and a full-width close button. Its only
 * behavior is passing the button click on to the caller's onCloseClicked.
 */
package app.order.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.fonts.AppColors
import app.fonts.TextStylePresets
import nz.co.ixletro.android.pickup.R

@Composable
fun orderErrorContent(onCloseClicked: () -> Unit) {
    // Background comes before padding, so the surface color also covers the 24dp inset.
    Column(
        modifier = Modifier.wrapContentHeight().background(AppColors.surface).padding(horizontal = 24.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        Text(
            text = stringResource(R.string.order_notify_error_title),
            modifier = Modifier.fillMaxWidth(),
            style = TextStylePresets.titleStyle,
            textAlign = TextAlign.Start,
        )

        Text(text = stringResource(R.string.order_notify_error_text), style = TextStylePresets.bodyText())

        // This 8dp adds to the column's 24dp spacing on both sides, so the gap between the body
        // text and the button is 24 + 8 + 24 = 56dp.
        Spacer(Modifier.height(8.dp))

        // The callback runs on each click, and the panel keeps no state, so closing it is left to
        // whoever supplies onCloseClicked.
        androidx.compose.material.Button(
            onClick = { onCloseClicked() },
            modifier = Modifier.fillMaxWidth(),
            colors = androidx.compose.material.ButtonDefaults.buttonColors(backgroundColor = AppColors.primary),
            content = closeButtonLambda,
        )
    }
}

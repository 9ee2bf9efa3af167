/*
 * Shows a hint panel with a title, two icon-and-text rows and a full-width confirm button, and
 * passes the button's click straight to onConfirmClicked. Unlike the other two panels, this column
 * sets no arrangement spacing. Every vertical gap therefore comes from an explicit Spacer: 24dp
 * after the title, 24dp between the rows and 32dp before the button.
 */
package app.order.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.fonts.AppColors
import app.fonts.TextStylePresets
import nz.co.ixletro.android.pickup.R

@Composable
fun orderHintContent(onConfirmClicked: () -> Unit) {
    Column(
        modifier = Modifier.wrapContentHeight().background(AppColors.surface).padding(24.dp),
    ) {
        Text(
            text = stringResource(R.string.order_d2b_hint_title),
            modifier = Modifier.fillMaxWidth(),
            style = TextStylePresets.titleStyle,
        )

        Spacer(modifier = Modifier.Companion.height(24.dp))

        // Top alignment keeps the icon level with the first line of the text when the text wraps
        // onto several lines.
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Companion.Top,
        ) {
            // The positional null fills the contentDescription parameter, so accessibility
            // services get no text for this icon. A 24dp icon plus the 12dp row spacing starts the
            // text 36dp from the row's start edge.
            Icon(
                painter = painterResource(R.drawable.d2b_travel_icon),
                null,
                modifier = Modifier.Companion.size(24.dp),
            )
            Text(
                text = stringResource(R.string.order_d2b_hint_text1),
                style = TextStylePresets.bodyText(),
            )
        }

        Spacer(modifier = Modifier.Companion.height(24.dp))

        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Companion.Top,
        ) {
            // This row uses the same layout as the first, with only a different drawable and
            // string.
            Icon(
                painter = painterResource(R.drawable.home_tile_d2b),
                null,
                modifier = Modifier.Companion.size(24.dp),
            )
            Text(
                text = stringResource(R.string.order_d2b_hint_text2),
                style = TextStylePresets.bodyText(),
            )
        }
        Spacer(modifier = Modifier.Companion.height(32.dp))
        // onConfirmClicked is passed as the click handler itself, not wrapped in a lambda, so each
        // click calls it directly with no extra work.
        Button(
            onClick = onConfirmClicked,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.primary),
            content = confirmButtonLambda,
        )
    }
}

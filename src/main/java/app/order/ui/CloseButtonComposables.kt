/*
 * Holds the label for a close button, written as a RowScope lambda so it can be passed straight
 * into a Material Button's content slot.
 */
package app.order.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import app.fonts.TextStylePresets
import nz.co.ixletro.android.pickup.R

/**
 * Renders the localized close text with 8dp padding inside the button, and orderErrorContent
 * passes it as its button content.
 */
internal val closeButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.text_close),
        modifier = Modifier.Companion.padding(8.dp),
        style = TextStylePresets.textStylePreset31,
    )
}

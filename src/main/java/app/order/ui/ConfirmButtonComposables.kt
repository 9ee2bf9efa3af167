/*
 * Holds the label for the confirm button that orderHintContent shows, typed to fit a Material
 * Button's RowScope content slot.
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
 * Has the same shape as closeButtonLambda and differs only in the string resource, so both labels
 * share the preset text style and 8dp padding.
 */
internal val confirmButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.order_d2b_hint_cta_text),
        modifier = Modifier.padding(8.dp),
        style = TextStylePresets.textStylePreset31,
    )
}

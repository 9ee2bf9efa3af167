/*
 * Stacks a title above a description in a Column, both drawn in the same colour resource but with
 * different preset text styles.
 */
package app.boost.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.fonts.TextStylePresets
import nz.co.ixletro.android.pickup.R

@Composable
fun titleDescription(title: String, description: String, modifier: Modifier) {
    // The caller's modifier is applied to the Column only, and because it has no default value,
    // every caller must pass one.
    Column(
        modifier = modifier
    ) {
        Text(
            text = title,
            color = colorResource(R.color.shiraz),
            style = TextStylePresets.textStylePreset11
        )

        Text(
            text = description,
            color = colorResource(R.color.shiraz),
            style = TextStylePresets.textStylePreset13
        )
    }
}

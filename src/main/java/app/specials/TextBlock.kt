/*
 * Renders a string using text style preset 46, recoloured to the body text colour, inside a Box
 * that carries the caller's modifier.
 */
package app.specials

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.fonts.AppColors
import app.fonts.TextStylePresets
import androidx.compose.material.Text

@Composable
fun TextBlock(text: String, modifier: Modifier = Modifier) {
    Box(modifier = modifier) {
        Text(text, style = TextStylePresets.textStylePreset46.copy(color = AppColors.bodyText))
    }
}

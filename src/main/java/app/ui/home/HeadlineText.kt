/*
 * Draws one headline string on a flat rectangular colour band. Both colours default to app palette
 * values and either can be overridden by the caller.
 */
package app.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.fonts.AppColors
import app.ui.style.TextStyles

@Composable
fun HeadlineText(
    modifier: Modifier = Modifier,
    headline: String,
    foregroundColor: Color = AppColors.headlineForeground,
    backgroundColor: Color = AppColors.headlineBackground,
) {
    // The background is chained after the caller's modifier, so it fills whatever bounds that
    // modifier gives the box.
    Box(modifier = modifier.background(color = backgroundColor, shape = RectangleShape)) {
        // The padding is uneven: 6dp at the start, 16dp at the end and 8dp above and below, so the
        // band reaches further past the end of the text.
        Text(text = headline, modifier = Modifier.padding(start = 6.dp, top = 8.dp, end = 16.dp, bottom = 8.dp).wrapContentHeight().wrapContentHeight(), color = foregroundColor, style = TextStyles.labelLarge)
    }
}

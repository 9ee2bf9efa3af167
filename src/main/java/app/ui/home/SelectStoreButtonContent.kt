/*
 * Draws the label for the select-a-store button. It has a RowScope receiver, so it can be passed
 * to a content slot that lays its children out in a row.
 */
package app.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.fonts.AppFonts.freshSans as buttonFontFamily
import nz.co.ixletro.android.pickup.R

internal object SelectStoreButtonContent {
    /**
     * The explicit fontSize and letterSpacing here override any values from the surrounding text
     * style.
     */
    val instance: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.select_a_store),
            fontSize = 16.sp,
            fontFamily = buttonFontFamily,
            letterSpacing = 0.sp,
        )
    }
}

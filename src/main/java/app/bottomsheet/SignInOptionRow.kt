/*
 * Renders one SignInOption as a full-width row, with its icon at 20 dp beside its label and both
 * in the shared option content colour. The option's composable getters are called again whenever
 * the row recomposes.
 */
package app.bottomsheet

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.foundation.layout.Arrangement
import app.fonts.AppColors
import app.fonts.AppFonts

@Composable
fun SignInOptionRow(
    contract: SignInOption,
    modifier: Modifier = Modifier
) {
    // Top alignment keeps the icon level with the label's first line when the label wraps, and 8
    // dp separates the icon from the text.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The content description is null, so accessibility services treat the icon as decorative
        // and the label carries the meaning.
        Icon(
            painter = contract.getIcon(),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = AppColors.optionContent
        )
        Text(
            text = contract.getLabel(),
            style = TextStyle(
                color = AppColors.optionContent,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.openSans,
                lineHeight = 22.sp
            )
        )
    }
}

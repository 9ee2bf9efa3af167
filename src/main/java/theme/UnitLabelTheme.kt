package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.fonts.AppColors
import app.fonts.AppFonts

/**
 * Colours and text style of the unit-of-measure label and the spinner shown in its place.
 */
val ProgressIndicatorColor = AppColors.loadingIndicator

val UnitLabelColor = AppColors.secondaryText

fun unitLabelTextStyle() = TextStyle(
    fontFamily = AppFonts.openSans,
    fontWeight = FontWeight.SemiBold,
    fontSize = 10.sp,
)

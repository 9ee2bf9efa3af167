package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import app.fonts.AppColors
import app.fonts.AppFonts

/**
 * Text styles named for their role on screen.
 */
object AppTextStyles {
    /**
     * Body text: 14sp Open Sans on a 22sp line.
     */
    fun body(): TextStyle = TextStyle(
        color = AppColors.text,
        fontSize = 14.sp,
        fontFamily = AppFonts.openSans,
        lineHeight = 22.sp,
    )
}

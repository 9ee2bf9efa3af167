package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.fonts.AppFonts

/**
 * Colours and text styles of the connectivity notice: light text on a dark band.
 */
val ConnectivityBackgroundColor = Color(0xFF1A1A1A)

val ConnectivityTextColor = Color(0xFFFFFFFF)

fun titleTextStyle(): TextStyle = TextStyle(
    fontSize = 16.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = AppFonts.openSans,
    lineHeight = 24.sp,
)

fun bodyTextStyle(): TextStyle = AppTextStyles.body()

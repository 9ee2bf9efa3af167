package app.fonts

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Styles of a product's price: large dollars, raised smaller cents, and the teaser lines beside
 * them. Callers set the price colour with copy(color = …).
 */
val PriceDollarsTextStyle = TextStyle(
    fontFamily = AppFonts.freshSans,
    fontWeight = FontWeight.Bold,
    fontSize = 32.sp,
    lineHeight = 32.sp,
)

val PriceCentsTextStyle = TextStyle(
    fontFamily = AppFonts.freshSans,
    fontWeight = FontWeight.Bold,
    fontSize = 16.sp,
    lineHeight = 16.sp,
)

val TeaserTextStyle = TextStyle(
    color = AppColors.primaryText,
    fontFamily = AppFonts.openSans,
    fontWeight = FontWeight.SemiBold,
    fontSize = 12.sp,
    lineHeight = 16.sp,
)

val SecondaryTeaserTextStyle = TextStyle(
    color = AppColors.secondaryText,
    fontFamily = AppFonts.openSans,
    fontSize = 12.sp,
    lineHeight = 16.sp,
)

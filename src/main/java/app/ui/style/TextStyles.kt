/*
 * Holds the app's Compose text styles as fixed TextStyle values, each created once when TextStyles
 * is first accessed. Each style pairs one of two AppFonts families, reached through roboto() and
 * freightSans(), with a size and weight, and mostly also a line height and an AppColors color.
 * Every ExtraBold style uses freightSans(), and every roboto() style is Bold or Medium.
 * displayCentered is the only Medium style on freightSans(). Names do not follow size: labelSmall
 * at 23sp is larger than labelLarge at 18sp.
 */
package app.ui.style

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.fonts.AppColors
import app.fonts.AppFonts

object TextStyles {
    /**
     * Resolves to AppFonts.openSans, so every style that calls roboto() gets that family.
     */
    private fun roboto() = AppFonts.openSans

    /**
     * Resolves to AppFonts.freshSans, which the ExtraBold display and heading styles use.
     */
    private fun freightSans() = AppFonts.freshSans

    val displayLarge =
        TextStyle(
            fontFamily = freightSans(),
            fontSize = 32.sp,
            lineHeight = 36.sp,
            fontWeight = FontWeight.ExtraBold,
            color = AppColors.white
        )

    val displaySmall =
        TextStyle(
            fontFamily = freightSans(),
            fontSize = 20.sp,
            lineHeight = 28.sp,
            fontWeight = FontWeight.ExtraBold,
            color = AppColors.white
        )

    /**
     * FontStyle(0x00) is the value Compose defines as FontStyle.Normal, so this text is upright
     * rather than italic.
     */
    val headlineLarge =
        TextStyle(
            fontSize = 13.sp,
            lineHeight = 21.sp,
            fontFamily = roboto(),
            fontWeight = FontWeight.Bold,
            color = AppColors.textSecondary,
            fontStyle = FontStyle(0x00)
        )

    val headlineMedium =
        TextStyle(
            fontSize = 12.sp,
            lineHeight = 20.sp,
            fontFamily = roboto(),
            fontWeight = FontWeight.Medium,
            color = AppColors.textSecondary,
            fontStyle = FontStyle(0x00),
        )

    /**
     * No lineHeight is set, so line spacing comes from the font's own metrics. Start alignment
     * follows layout direction: left in left-to-right text and right in right-to-left text.
     */
    val headlineSmall =
        TextStyle(
            color = AppColors.greyDark60,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = roboto(),
            textAlign = TextAlign.Start,
        )

    /**
     * letterSpacing is set to 0sp instead of being left unspecified, so merging this style over
     * another overrides that style's spacing.
     */
    val titleMedium: TextStyle =
        TextStyle(
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            color = AppColors.textMuted,
            lineHeight = 20.sp,
            fontFamily = roboto(),
            letterSpacing = 0.sp,
        )

    val titleSmall: TextStyle =
        TextStyle(
            fontSize = 16.sp,
            lineHeight = 20.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = roboto(),
            color = AppColors.greyDark60,
        )
    /**
     * Sets no color, so the text color comes from the caller or the surrounding content color.
     */
    val titleSmallBold: TextStyle =
        TextStyle(
            fontFamily = freightSans(),
            fontWeight = FontWeight.ExtraBold,
            fontSize = 18.sp,
            lineHeight = 20.sp,
        )

    val bodyLarge =
        TextStyle(
            fontFamily = freightSans(),
            lineHeight = 28.sp,
            fontWeight = FontWeight.ExtraBold,
            fontSize = 20.sp,
            color = AppColors.grey
        )

    /**
     * Has the same font, size, line height, weight and color as bodyLarge. They are separate
     * values, so changing one leaves the other as it is.
     */
    val bodyLargeBold =
        TextStyle(
            fontFamily = freightSans(),
            lineHeight = 28.sp,
            fontWeight = FontWeight.ExtraBold,
            fontSize = 20.sp,
            color = AppColors.grey
        )

    val bodyMedium =
        TextStyle(
            fontSize = 13.sp,
            lineHeight = 20.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = roboto(),
            color = AppColors.grey,
        )

    /**
     * Unlike bodyMedium, which is roboto() Medium at 13sp, this uses freightSans() ExtraBold at
     * 16sp on a 24sp line.
     */
    val bodyMediumBold =
        TextStyle(
            fontFamily = freightSans(),
            fontSize = 16.sp,
            lineHeight = 24.sp,
            fontWeight = FontWeight.ExtraBold,
            color = AppColors.grey,
        )

    val bodySmall =
        TextStyle(
            fontFamily = roboto(),
            lineHeight = 22.sp,
            fontWeight = FontWeight.Medium,
            color = AppColors.grey,
            fontSize = 14.sp
        )

    val overline =
        TextStyle(
            color = AppColors.grey,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = roboto(),
            lineHeight = 24.sp,
        )
    /**
     * Has the same values as bodySmall: roboto() Medium at 14sp on a 22sp line in grey.
     */
    val labelMedium =
        TextStyle(
            fontFamily = roboto(),
            lineHeight = 22.sp,
            fontWeight = FontWeight.Medium,
            fontSize = 14.sp,
            color = AppColors.grey,
        )

    /**
     * Apart from titleMedium, this is the only style that sets letterSpacing. At 23sp on a 30sp
     * line it is larger than both labelLarge and labelMedium.
     */
    val labelSmall =
        TextStyle(
            fontWeight = FontWeight.ExtraBold,
            lineHeight = 30.sp,
            fontSize = 23.sp,
            color = AppColors.greyDark60,
            fontFamily = freightSans(),
            letterSpacing = 0.4.sp,
        )

    val labelLarge =
        TextStyle(
            fontSize = 18.sp,
            lineHeight = 31.sp,
            fontFamily = freightSans(),
            fontWeight = FontWeight.ExtraBold,
            color = AppColors.greyDark60,
        )

    /**
     * Shares labelLarge's 18sp ExtraBold freightSans() text, but sits on a 26sp line instead of
     * 31sp and uses grey.
     */
    val captionMuted =
        TextStyle(
            fontFamily = freightSans(),
            lineHeight = 26.sp,
            fontSize = 18.sp,
            fontWeight = FontWeight.ExtraBold,
            color = AppColors.grey,
        )

    val subtitle =
        TextStyle(
            color = AppColors.textMuted,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = roboto(),
            lineHeight = 20.sp,
        )

    val labelBold =
        TextStyle(
            color = AppColors.greyDark60,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = roboto(),
            lineHeight = 20.sp,
        )

    /**
     * Centered through textAlign, unlike headlineSmall's Start alignment. It sets 26sp text on a
     * 30sp line.
     */
    val displayCentered =
        TextStyle(
            color = AppColors.grey,
            fontSize = 26.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = freightSans(),
            textAlign = TextAlign.Center,
            lineHeight = 30.sp,
        )

    /**
     * The smallest style here: 11sp text on a 13sp line, which leaves 2sp of leading.
     */
    val caption =
        TextStyle(
            color = AppColors.greyDark60,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = roboto(),
            lineHeight = 13.sp,
        )

    /**
     * Same size, weight, family and line height as titleMedium, but colored textAccent and without
     * titleMedium's explicit 0sp letter spacing.
     */
    val accentLabel =
        TextStyle(
            color = AppColors.textAccent,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = roboto(),
            lineHeight = 20.sp,
        )
}

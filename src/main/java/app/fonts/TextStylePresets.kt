/*
 * Holds a singleton of Compose TextStyle presets. Each preset is a lazy property built from a font
 * family in AppFonts, a color from AppColors or Color.Unspecified, and fixed values for size,
 * weight, alignment, letter spacing and line height. Nothing is built when the object loads. The
 * first read of a preset runs its TextStyle constructor, and later reads return the cached
 * instance. The getters and functions at the end hold no state: each read forwards to one preset,
 * so the first read of an alias is what builds that preset. No call order is required, and any
 * preset can be read at any time.
 */
package app.fonts

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Lazy-initialized text style presets.
 *
 * Each preset is built on first access from one of the app's font families and colors.
 */
object TextStylePresets {

    /**
     * Each preset is built once, on its first read, and the same instance is returned afterwards.
     * Kotlin's default lazy mode is synchronized, so concurrent first reads still build the TextStyle only
     * once. If building it throws, nothing is cached: the exception reaches that reader and the next read
     * runs the initializer again. AppColors and AppFonts are read only at that first access, never
     * when TextStylePresets itself is initialized.
     */
    val textStylePreset42 by lazy { TextStyle(
        color = AppColors.secondaryText,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        fontStyle = null,
        fontFamily = AppFonts.openSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Unspecified,
        lineHeight = 20.sp,
    ) }

    /**
     * Same arguments as textStylePreset35 except the first. It differs from textStylePreset20 only
     * in the eighth argument (20.sp here, 24.sp there).
     */
    val textStylePreset17 by lazy { TextStyle(
        color = AppColors.primaryText,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontStyle = null,
        fontFamily = AppFonts.openSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Unspecified,
        lineHeight = 20.sp,
    ) }

    /**
     * Same arguments as textStylePreset30 except the eighth, which is 18.sp here and 20.sp
     * there.
     */
    val textStylePreset28 by lazy { TextStyle(
        color = Color.Unspecified,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontStyle = null,
        fontFamily = AppFonts.openSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Start,
        lineHeight = 18.sp,
    ) }

    /**
     * Matches textStylePreset54 in every argument except color, which is Color.Unspecified here.
     * That leaves the color to whatever style or content color this one is merged with. With 18.sp
     * text on a 26.sp line, the ratio is about 1.44. toolbarTitle reads this preset, so any change
     * here also restyles that bar title.
     */
    val textStylePreset46 by lazy { TextStyle(
        color = Color.Unspecified,
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
        fontStyle = null,
        fontFamily = AppFonts.freshSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Start,
        lineHeight = 26.sp,
    ) }

    /**
     * Differs from textStylePreset32 only in weight: SemiBold here, ExtraBold there. Against
     * textStylePreset46 it swaps freshSans for openSans and uses a 20.sp line instead of 26.sp.
     */
    val textStylePreset36 by lazy { TextStyle(
        color = Color.Unspecified,
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
        fontStyle = null,
        fontFamily = AppFonts.openSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Start,
        lineHeight = 20.sp,
    ) }

    /**
     * Shares size, weight, family and line height with textStylePreset02. It differs in two
     * arguments: secondaryText instead of tertiaryText, and Center alignment instead of
     * TextAlign.Unspecified.
     */
    val textStylePreset15 by lazy { TextStyle(
        color = AppColors.secondaryText,
        fontSize = 20.sp,
        fontWeight = FontWeight.SemiBold,
        fontStyle = null,
        fontFamily = AppFonts.freshSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Center,
        lineHeight = 24.sp,
    ) }

    /**
     * 16.sp Bold text on a 17.sp line leaves only 1sp of line spacing. Two aliases, searchLabel
     * and storeName, both return this instance, so editing it changes both places at once.
     */
    val textStylePreset14 by lazy { TextStyle(
        color = Color.Unspecified,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontStyle = null,
        fontFamily = AppFonts.openSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Unspecified,
        lineHeight = 17.sp,
    ) }

    /**
     * Same arguments as textStylePreset42 except the second, which is 16.sp here and 12.sp
     * there.
     */
    val textStylePreset29 by lazy { TextStyle(
        color = AppColors.secondaryText,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontStyle = null,
        fontFamily = AppFonts.openSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Unspecified,
        lineHeight = 20.sp,
    ) }

    /**
     * Built from the same eight arguments as textStylePreset13, but each has its own lazy holder,
     * so they are two separate TextStyle instances. A 16.sp font on a 24.sp line gives a ratio of
     * exactly 1.5.
     */
    val textStylePreset22 by lazy { TextStyle(
        color = AppColors.primaryText,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontStyle = null,
        fontFamily = AppFonts.openSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Unspecified,
        lineHeight = 24.sp,
    ) }

    /**
     * Same size, weight and family as textStylePreset17 but in tertiaryText. The line is 18.sp
     * instead of 20.sp.
     */
    val textStylePreset05 by lazy { TextStyle(
        color = AppColors.tertiaryText,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontStyle = null,
        fontFamily = AppFonts.openSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Unspecified,
        lineHeight = 18.sp,
    ) }

    /**
     * Differs from textStylePreset17 in color (contrastText) and in font family (freshSans instead
     * of openSans). Size, weight and the 20.sp line are the same.
     */
    val textStylePreset19 by lazy { TextStyle(
        color = AppColors.contrastText,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontStyle = null,
        fontFamily = AppFonts.freshSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Unspecified,
        lineHeight = 20.sp,
    ) }

    /**
     * The ExtraBold twin of textStylePreset36. Every other argument matches, including Start
     * alignment and Color.Unspecified.
     */
    val textStylePreset32 by lazy { TextStyle(
        color = Color.Unspecified,
        fontSize = 18.sp,
        fontWeight = FontWeight.ExtraBold,
        fontStyle = null,
        fontFamily = AppFonts.openSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Start,
        lineHeight = 20.sp,
    ) }

    /**
     * Differs from textStylePreset29 only in weight: SemiBold here, Medium there.
     */
    val textStylePreset31 by lazy { TextStyle(
        color = AppColors.secondaryText,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        fontStyle = null,
        fontFamily = AppFonts.openSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Unspecified,
        lineHeight = 20.sp,
    ) }

    /**
     * 14.sp text on a 22.sp line, a ratio of about 1.57, in mutedText with Start alignment.
     */
    val textStylePreset50 by lazy { TextStyle(
        color = AppColors.mutedText,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        fontStyle = null,
        fontFamily = AppFonts.openSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Start,
        lineHeight = 22.sp,
    ) }

    /**
     * The line height of 22.sp is 2sp smaller than the 24.sp font size, so the line box is tighter
     * than the nominal text size. Color is Color.Unspecified, so it comes from the merged style.
     */
    val textStylePreset34 by lazy { TextStyle(
        color = Color.Unspecified,
        fontSize = 24.sp,
        fontWeight = FontWeight.ExtraBold,
        fontStyle = null,
        fontFamily = AppFonts.freshSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Start,
        lineHeight = 22.sp,
    ) }

    /**
     * Has the size, weight, family and line height of textStylePreset42. It differs in color
     * (mutedText instead of secondaryText) and in alignment (Start instead of Unspecified).
     */
    val textStylePreset52 by lazy { TextStyle(
        color = AppColors.mutedText,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        fontStyle = null,
        fontFamily = AppFonts.openSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Start,
        lineHeight = 20.sp,
    ) }

    /**
     * The line height equals the font size at 14.sp, a ratio of 1. Lines therefore get no extra
     * spacing beyond the 14.sp size.
     */
    val textStylePreset49 by lazy { TextStyle(
        color = AppColors.secondaryText,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        fontStyle = null,
        fontFamily = AppFonts.freshSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Unspecified,
        lineHeight = 14.sp,
    ) }

    /**
     * Leaves fontWeight null, so the weight is not set by this style and falls to whatever it is
     * merged with. FontStyle.Normal is set explicitly instead. bodyText() returns this preset.
     */
    val textStylePreset27 by lazy { TextStyle(
        color = AppColors.primaryText,
        fontSize = 14.sp,
        fontWeight = null,
        fontStyle = FontStyle.Normal,
        fontFamily = AppFonts.openSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Start,
        lineHeight = 22.sp,
    ) }

    /**
     * Differs from textStylePreset43 only in size, 24.sp against 26.sp. Line height is
     * TextUnit.Unspecified, so the spacing comes from the font or the merged style rather than a
     * fixed value.
     */
    val textStylePreset21 by lazy { TextStyle(
        color = AppColors.primaryText,
        fontSize = 24.sp,
        fontWeight = FontWeight.SemiBold,
        fontStyle = null,
        fontFamily = AppFonts.freshSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Unspecified,
        lineHeight = TextUnit.Unspecified,
    ) }

    /**
     * Same size, weight and family as textStylePreset37. It uses captionText instead of
     * secondaryText and fixes the line at 14.sp instead of leaving it unspecified.
     */
    val textStylePreset12 by lazy { TextStyle(
        color = AppColors.captionText,
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
        fontStyle = null,
        fontFamily = AppFonts.openSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Unspecified,
        lineHeight = 14.sp,
    ) }

    /**
     * Differs from textStylePreset51 only in color, primaryText against hintText. These two are
     * the presets that set FontWeight.Normal.
     */
    val textStylePreset53 by lazy { TextStyle(
        color = AppColors.primaryText,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = null,
        fontFamily = AppFonts.openSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Unspecified,
        lineHeight = TextUnit.Unspecified,
    ) }

    /**
     * 20.sp SemiBold openSans with alignment and line height both unspecified. Only the color,
     * size, weight and family are fixed by this style.
     */
    val textStylePreset25 by lazy { TextStyle(
        color = AppColors.primaryText,
        fontSize = 20.sp,
        fontWeight = FontWeight.SemiBold,
        fontStyle = null,
        fontFamily = AppFonts.openSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Unspecified,
        lineHeight = TextUnit.Unspecified,
    ) }

    /**
     * Holds the hint color at 12.sp Normal weight, with no fixed line height or alignment.
     */
    val textStylePreset51 by lazy { TextStyle(
        color = AppColors.hintText,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = null,
        fontFamily = AppFonts.openSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Unspecified,
        lineHeight = TextUnit.Unspecified,
    ) }

    /**
     * 13.sp Bold in secondaryText with line height left unspecified, unlike its captionText
     * counterpart textStylePreset12, which fixes 14.sp.
     */
    val textStylePreset37 by lazy { TextStyle(
        color = AppColors.secondaryText,
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
        fontStyle = null,
        fontFamily = AppFonts.openSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Unspecified,
        lineHeight = TextUnit.Unspecified,
    ) }

    /**
     * Centered 24.sp Medium freshSans on a 26.sp line, a ratio of about 1.08.
     */
    val textStylePreset01 by lazy { TextStyle(
        color = AppColors.primaryText,
        fontSize = 24.sp,
        fontWeight = FontWeight.Medium,
        fontStyle = null,
        fontFamily = AppFonts.freshSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Center,
        lineHeight = 26.sp,
    ) }

    /**
     * Differs from textStylePreset24 only in weight, ExtraBold against Medium. Both share
     * Color.Unspecified, Start alignment and a 24.sp line.
     */
    val textStylePreset26 by lazy { TextStyle(
        color = Color.Unspecified,
        fontSize = 16.sp,
        fontWeight = FontWeight.ExtraBold,
        fontStyle = null,
        fontFamily = AppFonts.freshSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Start,
        lineHeight = 24.sp,
    ) }

    /**
     * The largest font size in the object at 48.sp, set on a 50.sp line and centered. Because the
     * value is in sp, the rendered size still scales with the user's font scale setting.
     */
    val textStylePreset04 by lazy { TextStyle(
        color = AppColors.primaryText,
        fontSize = 48.sp,
        fontWeight = FontWeight.SemiBold,
        fontStyle = null,
        fontFamily = AppFonts.freshSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Center,
        lineHeight = 50.sp,
    ) }

    /**
     * 26.sp SemiBold freshSans in primaryText. Alignment and line height are both unspecified.
     */
    val textStylePreset43 by lazy { TextStyle(
        color = AppColors.primaryText,
        fontSize = 26.sp,
        fontWeight = FontWeight.SemiBold,
        fontStyle = null,
        fontFamily = AppFonts.freshSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Unspecified,
        lineHeight = TextUnit.Unspecified,
    ) }

    /**
     * Differs from textStylePreset08 only in weight, SemiBold against Medium. Both use 23.sp text
     * on a 25.sp line in tertiaryText.
     */
    val textStylePreset10 by lazy { TextStyle(
        color = AppColors.tertiaryText,
        fontSize = 23.sp,
        fontWeight = FontWeight.SemiBold,
        fontStyle = null,
        fontFamily = AppFonts.freshSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Unspecified,
        lineHeight = 25.sp,
    ) }

    /**
     * 34.sp text on a 60.sp line, a ratio of about 1.76, which leaves the widest spacing relative
     * to size of any preset here.
     */
    val textStylePreset47 by lazy { TextStyle(
        color = AppColors.secondaryText,
        fontSize = 34.sp,
        fontWeight = FontWeight.SemiBold,
        fontStyle = null,
        fontFamily = AppFonts.freshSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Unspecified,
        lineHeight = 60.sp,
    ) }

    /**
     * The sixth argument is a Double.sp here, as in textStylePreset39 and textStylePreset33.
     * textStylePreset45 uses an Int.sp in that slot instead. Keep the chosen call when copying a
     * preset.
     */
    val textStylePreset23 by lazy { TextStyle(
        color = AppColors.primaryText,
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium,
        fontStyle = null,
        fontFamily = AppFonts.openSans,
        letterSpacing = 0.4.sp,
        textAlign = TextAlign.Unspecified,
        lineHeight = 17.sp,
    ) }

    /**
     * The Medium-weight twin of textStylePreset10. It differs in that one argument only.
     */
    val textStylePreset08 by lazy { TextStyle(
        color = AppColors.tertiaryText,
        fontSize = 23.sp,
        fontWeight = FontWeight.Medium,
        fontStyle = null,
        fontFamily = AppFonts.freshSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Unspecified,
        lineHeight = 25.sp,
    ) }

    /**
     * Font size and line height are both 22.sp, a ratio of 1. Color is Color.Unspecified and
     * alignment is Start.
     */
    val textStylePreset38 by lazy { TextStyle(
        color = Color.Unspecified,
        fontSize = 22.sp,
        fontWeight = FontWeight.SemiBold,
        fontStyle = null,
        fontFamily = AppFonts.freshSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Start,
        lineHeight = 22.sp,
    ) }

    /**
     * Differs from textStylePreset15 in color (primaryText) and line height (28.sp instead of
     * 24.sp). A 20.sp font on a 28.sp line gives a ratio of 1.4.
     */
    val textStylePreset07 by lazy { TextStyle(
        color = AppColors.primaryText,
        fontSize = 20.sp,
        fontWeight = FontWeight.SemiBold,
        fontStyle = null,
        fontFamily = AppFonts.freshSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Center,
        lineHeight = 28.sp,
    ) }

    /**
     * Centered 20.sp SemiBold freshSans in accentText. Line height is left unspecified, so it
     * comes from the font or the merged style.
     */
    val textStylePreset44 by lazy { TextStyle(
        color = AppColors.accentText,
        fontSize = 20.sp,
        fontWeight = FontWeight.SemiBold,
        fontStyle = null,
        fontFamily = AppFonts.freshSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Center,
        lineHeight = TextUnit.Unspecified,
    ) }

    /**
     * Sets a 10.sp line height under an 18.sp font, so the line box is 8sp smaller than the text
     * size. Color is Color.Unspecified and alignment is Center.
     */
    val textStylePreset48 by lazy { TextStyle(
        color = Color.Unspecified,
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
        fontStyle = null,
        fontFamily = AppFonts.freshSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Center,
        lineHeight = 10.sp,
    ) }

    /**
     * Adds 0.4.sp of letter spacing to 26.sp text, about 0.015 of the font size. The line is
     * 28.sp.
     */
    val textStylePreset39 by lazy { TextStyle(
        color = AppColors.secondaryText,
        fontSize = 26.sp,
        fontWeight = FontWeight.SemiBold,
        fontStyle = null,
        fontFamily = AppFonts.freshSans,
        letterSpacing = 0.4.sp,
        textAlign = TextAlign.Unspecified,
        lineHeight = 28.sp,
    ) }

    /**
     * Shares Color.Unspecified, Start alignment and a 24.sp line with textStylePreset26 and
     * textStylePreset18. Those two differ from this one only in weight.
     */
    val textStylePreset24 by lazy { TextStyle(
        color = Color.Unspecified,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontStyle = null,
        fontFamily = AppFonts.freshSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Start,
        lineHeight = 24.sp,
    ) }

    /**
     * 18.sp Medium openSans in secondaryText. Both alignment and line height are left unspecified.
     */
    val textStylePreset41 by lazy { TextStyle(
        color = AppColors.secondaryText,
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
        fontStyle = null,
        fontFamily = AppFonts.openSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Unspecified,
        lineHeight = TextUnit.Unspecified,
    ) }

    /**
     * Leaves fontWeight null and sets FontStyle.Normal, as textStylePreset27 does. It differs from
     * textStylePreset24 only in that weight and style pair.
     */
    val textStylePreset18 by lazy { TextStyle(
        color = Color.Unspecified,
        fontSize = 16.sp,
        fontWeight = null,
        fontStyle = FontStyle.Normal,
        fontFamily = AppFonts.freshSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Start,
        lineHeight = 24.sp,
    ) }

    /**
     * This preset and textStylePreset27 and textStylePreset18 are the ones that pass a FontStyle
     * as the fourth argument. textStylePreset27 and textStylePreset18 also pass null as the third.
     * This one keeps FontWeight.Medium in the third slot.
     */
    val textStylePreset45 by lazy { TextStyle(
        color = AppColors.secondaryText,
        fontSize = 17.sp,
        fontWeight = FontWeight.Medium,
        fontStyle = FontStyle.Italic,
        fontFamily = AppFonts.openSans,
        letterSpacing = 1.sp,
        textAlign = TextAlign.Unspecified,
        lineHeight = 21.sp,
    ) }

    /**
     * Differs from textStylePreset28 only in the eighth argument, 20.sp against 18.sp.
     */
    val textStylePreset30 by lazy { TextStyle(
        color = Color.Unspecified,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontStyle = null,
        fontFamily = AppFonts.openSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Start,
        lineHeight = 20.sp,
    ) }

    /**
     * Centered 13.sp Medium in primaryText with no fixed line height. textStylePreset23 uses the
     * same color, size, weight and family, but adds letter spacing and a 17.sp line instead.
     */
    val textStylePreset40 by lazy { TextStyle(
        color = AppColors.primaryText,
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium,
        fontStyle = null,
        fontFamily = AppFonts.openSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Center,
        lineHeight = TextUnit.Unspecified,
    ) }

    /**
     * Differs from textStylePreset46 only in color: mutedText here, Color.Unspecified there.
     */
    val textStylePreset54 by lazy { TextStyle(
        color = AppColors.mutedText,
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
        fontStyle = null,
        fontFamily = AppFonts.freshSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Start,
        lineHeight = 26.sp,
    ) }

    /**
     * Differs from textStylePreset17 only in the eighth argument, 24.sp against 20.sp, and
     * from textStylePreset20's neighbour textStylePreset16 in that slot and the last.
     */
    val textStylePreset20 by lazy { TextStyle(
        color = AppColors.primaryText,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontStyle = null,
        fontFamily = AppFonts.openSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Unspecified,
        lineHeight = 24.sp,
    ) }

    /**
     * The only 16.sp Bold openSans preset in accentText. It uses a 20.sp line.
     */
    val textStylePreset35 by lazy { TextStyle(
        color = AppColors.accentText,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontStyle = null,
        fontFamily = AppFonts.openSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Unspecified,
        lineHeight = 20.sp,
    ) }

    /**
     * Adds 0.8.sp of letter spacing to 16.sp text, which is 0.05 of the font size and twice the
     * 0.4.sp used by textStylePreset23 and textStylePreset39. The line is 17.sp.
     */
    val textStylePreset33 by lazy { TextStyle(
        color = AppColors.secondaryText,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontStyle = null,
        fontFamily = AppFonts.openSans,
        letterSpacing = 0.8.sp,
        textAlign = TextAlign.Start,
        lineHeight = 17.sp,
    ) }

    /**
     * Same arguments as textStylePreset15 except color (tertiaryText) and alignment
     * (TextAlign.Unspecified instead of Center).
     */
    val textStylePreset02 by lazy { TextStyle(
        color = AppColors.tertiaryText,
        fontSize = 20.sp,
        fontWeight = FontWeight.SemiBold,
        fontStyle = null,
        fontFamily = AppFonts.freshSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Unspecified,
        lineHeight = 24.sp,
    ) }

    /**
     * Fixes only size, weight and family: color, alignment and line height are all unspecified.
     * Almost everything therefore comes from the style it is merged with.
     */
    val textStylePreset03 by lazy { TextStyle(
        color = Color.Unspecified,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        fontStyle = null,
        fontFamily = AppFonts.freshSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Unspecified,
        lineHeight = TextUnit.Unspecified,
    ) }

    /**
     * 14.sp text on a 24.sp line, a ratio of about 1.71, with Color.Unspecified. storeAddress and
     * storeHours both return this one instance, so those two can't be restyled separately without
     * pointing one of them at another preset.
     */
    val textStylePreset06 by lazy { TextStyle(
        color = Color.Unspecified,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        fontStyle = null,
        fontFamily = AppFonts.openSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Start,
        lineHeight = 24.sp,
    ) }

    /**
     * Centered 16.sp Medium freshSans in primaryText on a 24.sp line, a ratio of 1.5.
     */
    val textStylePreset09 by lazy { TextStyle(
        color = AppColors.primaryText,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontStyle = null,
        fontFamily = AppFonts.freshSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Center,
        lineHeight = 24.sp,
    ) }

    /**
     * titleStyle forwards to this preset. It differs from textStylePreset10 in color (primaryText
     * instead of tertiaryText) and line height (27.sp instead of 25.sp).
     */
    val textStylePreset11 by lazy { TextStyle(
        color = AppColors.primaryText,
        fontSize = 23.sp,
        fontWeight = FontWeight.SemiBold,
        fontStyle = null,
        fontFamily = AppFonts.freshSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Unspecified,
        lineHeight = 27.sp,
    ) }

    /**
     * Identical in every argument to textStylePreset22. It is still built and cached on its own,
     * on the first read of this property.
     */
    val textStylePreset13 by lazy { TextStyle(
        color = AppColors.primaryText,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontStyle = null,
        fontFamily = AppFonts.openSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Unspecified,
        lineHeight = 24.sp,
    ) }

    /**
     * 16.sp Bold openSans in primaryText with line height left unspecified. This is the one
     * argument in which it differs from textStylePreset17 and textStylePreset20.
     */
    val textStylePreset16 by lazy { TextStyle(
        color = AppColors.primaryText,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontStyle = null,
        fontFamily = AppFonts.openSans,
        letterSpacing = TextUnit.Unspecified,
        textAlign = TextAlign.Unspecified,
        lineHeight = TextUnit.Unspecified,
    ) }

    /**
     * The title style: the one title-and-description blocks use.
     */
    val titleStyle: TextStyle get() = textStylePreset11

    /** The store picker's styles: its bar title, search label, body lines and store rows. */
    val toolbarTitle: TextStyle get() = textStylePreset46
    /**
     * Same instance as storeName() returns.
     */
    val searchLabel: TextStyle get() = textStylePreset14
    /**
     * A function rather than a property, but each call returns the same cached textStylePreset27.
     * Calling it repeatedly builds nothing new after the first call.
     */
    fun bodyText(): TextStyle = textStylePreset27
    /**
     * Returns textStylePreset14, the same object searchLabel reads, so the store name and the
     * search label always share one style.
     */
    fun storeName(): TextStyle = textStylePreset14
    /**
     * Returns textStylePreset06, the same instance storeHours returns below.
     */
    val storeAddress: TextStyle get() = textStylePreset06
    /**
     * Shares textStylePreset06 with storeAddress. Changing that preset changes both lines
     * together.
     */
    val storeHours: TextStyle get() = textStylePreset06

}

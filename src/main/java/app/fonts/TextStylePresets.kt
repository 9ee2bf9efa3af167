package app.fonts

import e2.a0_2
import e2.v_2
import l2.t_2
import z1.h0_2

/**
 * Lazy-initialized text style presets.
 *
 * Each preset is built on first access from one of the app's font families and colors.
 */
object TextStylePresets {

    /**
     * Each preset is built once, on its first read, and the same instance is returned afterwards.
     * Kotlin's default lazy mode is synchronized, so concurrent first reads still run h0_2 only
     * once. If h0_2 throws, nothing is cached: the exception reaches that reader and the next read
     * runs the initializer again. AppColors and AppFonts are read only at that first access, never
     * when TextStylePresets itself is initialized.
     */
    val textStylePreset42 by lazy { h0_2(
        AppColors.secondaryText,
        t_2.b(12),
        a0_2.g,
        null,
        AppFonts.OpenSans,
        0L,
        0,
        t_2.b(20),
        16646104
    ) }

    /**
     * Same arguments as textStylePreset35 except the first. It differs from textStylePreset20 only
     * in the eighth argument (t_2.b(20) here, t_2.b(24) there).
     */
    val textStylePreset17 by lazy { h0_2(
        AppColors.primaryText,
        t_2.b(16),
        a0_2.i,
        null,
        AppFonts.OpenSans,
        0L,
        0,
        t_2.b(20),
        16646104
    ) }

    /**
     * Same arguments as textStylePreset30 except the eighth, which is t_2.b(18) here and t_2.b(20)
     * there.
     */
    val textStylePreset28 by lazy { h0_2(
        0L,
        t_2.b(16),
        a0_2.g,
        null,
        AppFonts.OpenSans,
        0L,
        5,
        t_2.b(18),
        16613337
    ) }

    val textStylePreset46 by lazy { h0_2(
        0L,
        t_2.b(18),
        a0_2.h,
        null,
        AppFonts.DisplaySans,
        0L,
        5,
        t_2.b(26),
        16613337
    ) }

    val textStylePreset36 by lazy { h0_2(
        0L,
        t_2.b(18),
        a0_2.h,
        null,
        AppFonts.OpenSans,
        0L,
        5,
        t_2.b(20),
        16613337
    ) }

    val textStylePreset15 by lazy { h0_2(
        AppColors.secondaryText,
        t_2.b(20),
        a0_2.h,
        null,
        AppFonts.DisplaySans,
        0L,
        3,
        t_2.b(24),
        16613336
    ) }

    val textStylePreset14 by lazy { h0_2(
        0L,
        t_2.b(16),
        a0_2.i,
        null,
        AppFonts.OpenSans,
        0L,
        0,
        t_2.b(17),
        16646105
    ) }

    /**
     * Same arguments as textStylePreset42 except the second, which is t_2.b(16) here and t_2.b(12)
     * there.
     */
    val textStylePreset29 by lazy { h0_2(
        AppColors.secondaryText,
        t_2.b(16),
        a0_2.g,
        null,
        AppFonts.OpenSans,
        0L,
        0,
        t_2.b(20),
        16646104
    ) }

    /**
     * Every argument matches textStylePreset13, but each has its own lazy holder. The two are
     * separate objects, so an edit to one list does not reach the other.
     */
    val textStylePreset22 by lazy { h0_2(
        AppColors.primaryText,
        t_2.b(16),
        a0_2.g,
        null,
        AppFonts.OpenSans,
        0L,
        0,
        t_2.b(24),
        16646104
    ) }

    val textStylePreset05 by lazy { h0_2(
        AppColors.tertiaryText,
        t_2.b(16),
        a0_2.i,
        null,
        AppFonts.OpenSans,
        0L,
        0,
        t_2.b(18),
        16646104
    ) }

    val textStylePreset19 by lazy { h0_2(
        AppColors.contrastText,
        t_2.b(16),
        a0_2.i,
        null,
        AppFonts.DisplaySans,
        0L,
        0,
        t_2.b(20),
        16646104
    ) }

    val textStylePreset32 by lazy { h0_2(
        0L,
        t_2.b(18),
        a0_2.j,
        null,
        AppFonts.OpenSans,
        0L,
        5,
        t_2.b(20),
        16613337
    ) }

    val textStylePreset31 by lazy { h0_2(
        AppColors.secondaryText,
        t_2.b(16),
        a0_2.h,
        null,
        AppFonts.OpenSans,
        0L,
        0,
        t_2.b(20),
        16646104
    ) }

    val textStylePreset50 by lazy { h0_2(
        AppColors.mutedText,
        t_2.b(14),
        a0_2.g,
        null,
        AppFonts.OpenSans,
        0L,
        5,
        t_2.b(22),
        16613336
    ) }

    val textStylePreset34 by lazy { h0_2(
        0L,
        t_2.b(24),
        a0_2.j,
        null,
        AppFonts.DisplaySans,
        0L,
        5,
        t_2.b(22),
        16613337
    ) }

    val textStylePreset52 by lazy { h0_2(
        AppColors.mutedText,
        t_2.b(12),
        a0_2.g,
        null,
        AppFonts.OpenSans,
        0L,
        5,
        t_2.b(20),
        16613336
    ) }

    val textStylePreset49 by lazy { h0_2(
        AppColors.secondaryText,
        t_2.b(14),
        a0_2.h,
        null,
        AppFonts.DisplaySans,
        0L,
        0,
        t_2.b(14),
        16646104
    ) }

    val textStylePreset27 by lazy { h0_2(
        AppColors.primaryText,
        t_2.b(14),
        null,
        v_2(0),
        AppFonts.OpenSans,
        0L,
        5,
        t_2.b(22),
        16613332
    ) }

    val textStylePreset21 by lazy { h0_2(
        AppColors.primaryText,
        t_2.b(24),
        a0_2.h,
        null,
        AppFonts.DisplaySans,
        0L,
        0,
        0L,
        16777176
    ) }

    val textStylePreset12 by lazy { h0_2(
        AppColors.captionText,
        t_2.b(13),
        a0_2.i,
        null,
        AppFonts.OpenSans,
        0L,
        0,
        t_2.b(14),
        16646104
    ) }

    val textStylePreset53 by lazy { h0_2(
        AppColors.primaryText,
        t_2.b(12),
        a0_2.f,
        null,
        AppFonts.OpenSans,
        0L,
        0,
        0L,
        16777176
    ) }

    val textStylePreset25 by lazy { h0_2(
        AppColors.primaryText,
        t_2.b(20),
        a0_2.h,
        null,
        AppFonts.OpenSans,
        0L,
        0,
        0L,
        16777176
    ) }

    val textStylePreset51 by lazy { h0_2(
        AppColors.hintText,
        t_2.b(12),
        a0_2.f,
        null,
        AppFonts.OpenSans,
        0L,
        0,
        0L,
        16777176
    ) }

    val textStylePreset37 by lazy { h0_2(
        AppColors.secondaryText,
        t_2.b(13),
        a0_2.i,
        null,
        AppFonts.OpenSans,
        0L,
        0,
        0L,
        16777176
    ) }

    val textStylePreset01 by lazy { h0_2(
        AppColors.primaryText,
        t_2.b(24),
        a0_2.g,
        null,
        AppFonts.DisplaySans,
        0L,
        3,
        t_2.b(26),
        16613336
    ) }

    val textStylePreset26 by lazy { h0_2(
        0L,
        t_2.b(16),
        a0_2.j,
        null,
        AppFonts.DisplaySans,
        0L,
        5,
        t_2.b(24),
        16613337
    ) }

    val textStylePreset04 by lazy { h0_2(
        AppColors.primaryText,
        t_2.b(48),
        a0_2.h,
        null,
        AppFonts.DisplaySans,
        0L,
        3,
        t_2.b(50),
        16613336
    ) }

    val textStylePreset43 by lazy { h0_2(
        AppColors.primaryText,
        t_2.b(26),
        a0_2.h,
        null,
        AppFonts.DisplaySans,
        0L,
        0,
        0L,
        16777176
    ) }

    val textStylePreset10 by lazy { h0_2(
        AppColors.tertiaryText,
        t_2.b(23),
        a0_2.h,
        null,
        AppFonts.DisplaySans,
        0L,
        0,
        t_2.b(25),
        16646104
    ) }

    val textStylePreset47 by lazy { h0_2(
        AppColors.secondaryText,
        t_2.b(34),
        a0_2.h,
        null,
        AppFonts.DisplaySans,
        0L,
        0,
        t_2.b(60),
        16646104
    ) }

    /**
     * The sixth argument goes through t_2.a here, as in textStylePreset39 and textStylePreset33.
     * textStylePreset45 uses t_2.b in that slot instead. Keep the chosen call when copying a
     * preset.
     */
    val textStylePreset23 by lazy { h0_2(
        AppColors.primaryText,
        t_2.b(13),
        a0_2.g,
        null,
        AppFonts.OpenSans,
        t_2.a(0.4),
        0,
        t_2.b(17),
        16645976
    ) }

    val textStylePreset08 by lazy { h0_2(
        AppColors.tertiaryText,
        t_2.b(23),
        a0_2.g,
        null,
        AppFonts.DisplaySans,
        0L,
        0,
        t_2.b(25),
        16646104
    ) }

    val textStylePreset38 by lazy { h0_2(
        0L,
        t_2.b(22),
        a0_2.h,
        null,
        AppFonts.DisplaySans,
        0L,
        5,
        t_2.b(22),
        16613337
    ) }

    val textStylePreset07 by lazy { h0_2(
        AppColors.primaryText,
        t_2.b(20),
        a0_2.h,
        null,
        AppFonts.DisplaySans,
        0L,
        3,
        t_2.b(28),
        16613336
    ) }

    val textStylePreset44 by lazy { h0_2(
        AppColors.accentText,
        t_2.b(20),
        a0_2.h,
        null,
        AppFonts.DisplaySans,
        0L,
        3,
        0L,
        16744408
    ) }

    val textStylePreset48 by lazy { h0_2(
        0L,
        t_2.b(18),
        a0_2.h,
        null,
        AppFonts.DisplaySans,
        0L,
        3,
        t_2.b(10),
        16613337
    ) }

    val textStylePreset39 by lazy { h0_2(
        AppColors.secondaryText,
        t_2.b(26),
        a0_2.h,
        null,
        AppFonts.DisplaySans,
        t_2.a(0.4),
        0,
        t_2.b(28),
        16645976
    ) }

    val textStylePreset24 by lazy { h0_2(
        0L,
        t_2.b(16),
        a0_2.g,
        null,
        AppFonts.DisplaySans,
        0L,
        5,
        t_2.b(24),
        16613337
    ) }

    val textStylePreset41 by lazy { h0_2(
        AppColors.secondaryText,
        t_2.b(18),
        a0_2.g,
        null,
        AppFonts.OpenSans,
        0L,
        0,
        0L,
        16777176
    ) }

    val textStylePreset18 by lazy { h0_2(
        0L,
        t_2.b(16),
        null,
        v_2(0),
        AppFonts.DisplaySans,
        0L,
        5,
        t_2.b(24),
        16613333
    ) }

    /**
     * This preset and textStylePreset27 and textStylePreset18 are the ones that pass a v_2 value
     * as the fourth argument. textStylePreset27 and textStylePreset18 also pass null as the third.
     * This one keeps a0_2.g in the third slot.
     */
    val textStylePreset45 by lazy { h0_2(
        AppColors.secondaryText,
        t_2.b(17),
        a0_2.g,
        v_2(1),
        AppFonts.OpenSans,
        t_2.b(1),
        0,
        t_2.b(21),
        16645968
    ) }

    /**
     * Differs from textStylePreset28 only in the eighth argument, t_2.b(20) against t_2.b(18).
     */
    val textStylePreset30 by lazy { h0_2(
        0L,
        t_2.b(16),
        a0_2.g,
        null,
        AppFonts.OpenSans,
        0L,
        5,
        t_2.b(20),
        16613337
    ) }

    val textStylePreset40 by lazy { h0_2(
        AppColors.primaryText,
        t_2.b(13),
        a0_2.g,
        null,
        AppFonts.OpenSans,
        0L,
        3,
        0L,
        16744408
    ) }

    val textStylePreset54 by lazy { h0_2(
        AppColors.mutedText,
        t_2.b(18),
        a0_2.h,
        null,
        AppFonts.DisplaySans,
        0L,
        5,
        t_2.b(26),
        16613336
    ) }

    /**
     * Differs from textStylePreset17 only in the eighth argument, t_2.b(24) against t_2.b(20), and
     * from textStylePreset20's neighbour textStylePreset16 in that slot and the last.
     */
    val textStylePreset20 by lazy { h0_2(
        AppColors.primaryText,
        t_2.b(16),
        a0_2.i,
        null,
        AppFonts.OpenSans,
        0L,
        0,
        t_2.b(24),
        16646104
    ) }

    /**
     * Matches textStylePreset17 apart from the first argument, AppColors.accentText instead of
     * AppColors.primaryText.
     */
    val textStylePreset35 by lazy { h0_2(
        AppColors.accentText,
        t_2.b(16),
        a0_2.i,
        null,
        AppFonts.OpenSans,
        0L,
        0,
        t_2.b(20),
        16646104
    ) }

    val textStylePreset33 by lazy { h0_2(
        AppColors.secondaryText,
        t_2.b(16),
        a0_2.i,
        null,
        AppFonts.OpenSans,
        t_2.a(0.8),
        5,
        t_2.b(17),
        16613208
    ) }

    val textStylePreset02 by lazy { h0_2(
        AppColors.tertiaryText,
        t_2.b(20),
        a0_2.h,
        null,
        AppFonts.DisplaySans,
        0L,
        0,
        t_2.b(24),
        16646104
    ) }

    val textStylePreset03 by lazy { h0_2(
        0L,
        t_2.b(14),
        a0_2.h,
        null,
        AppFonts.DisplaySans,
        0L,
        0,
        0L,
        16777177
    ) }

    val textStylePreset06 by lazy { h0_2(
        0L,
        t_2.b(14),
        a0_2.g,
        null,
        AppFonts.OpenSans,
        0L,
        5,
        t_2.b(24),
        16613337
    ) }

    val textStylePreset09 by lazy { h0_2(
        AppColors.primaryText,
        t_2.b(16),
        a0_2.g,
        null,
        AppFonts.DisplaySans,
        0L,
        3,
        t_2.b(24),
        16613336
    ) }

    val textStylePreset11 by lazy { h0_2(
        AppColors.primaryText,
        t_2.b(23),
        a0_2.h,
        null,
        AppFonts.DisplaySans,
        0L,
        0,
        t_2.b(27),
        16646104
    ) }

    /**
     * Every argument matches textStylePreset22. Changing this list leaves that preset as it is.
     */
    val textStylePreset13 by lazy { h0_2(
        AppColors.primaryText,
        t_2.b(16),
        a0_2.g,
        null,
        AppFonts.OpenSans,
        0L,
        0,
        t_2.b(24),
        16646104
    ) }

    val textStylePreset16 by lazy { h0_2(
        AppColors.primaryText,
        t_2.b(16),
        a0_2.i,
        null,
        AppFonts.OpenSans,
        0L,
        0,
        0L,
        16777176
    ) }

}

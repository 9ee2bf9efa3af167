/*
 * Carries optional drawable and sizing settings for a view. Each side's drawable can be given as a
 * resource ID or as a Drawable, alongside padding, icon size, tint, width, height and square size.
 * Every field defaults to null.
 */
package veldato

import android.graphics.drawable.Drawable

data class VeldaToViewParams(
    val drawableLeftRes: Int? = null,
    val drawableRightRes: Int? = null,
    val drawableBottomRes: Int? = null,
    val drawableTopRes: Int? = null,
    val drawableLeft: Drawable? = null,
    val drawableRight: Drawable? = null,
    val drawableBottom: Drawable? = null,
    val drawableTop: Drawable? = null,
    val compoundDrawablePadding: Int? = null,
    val iconSize: Int? = null,
    val compoundDrawablePaddingRes: Int? = null,
    val tintColorRes: Int? = null,
    val widthRes: Int? = null,
    val heightRes: Int? = null,
    val squareSizeRes: Int? = null
)

/*
 * Builds a Koin module from a declaration block, and resizes or tints a Drawable, returning the
 * receiver unchanged when a needed argument is null.
 */
package app.drawable

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import org.koin.core.module.Module

fun createModule(
    override: Boolean = false,
    moduleDeclaration: Module.() -> Unit
): Module {
    val module = Module(override, false)
    module.moduleDeclaration()
    return module
}

fun Drawable.resize(
    context: Context,
    width: Int?,
    height: Int?
): Drawable {
    // Both sizes must be given; one null skips the bitmap and keeps the original drawable.
    if (width == null || height == null) return this
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // Sets this drawable's own bounds so it fills the bitmap, e.g. width 48 and height 32 render
    // into a 48×32 ARGB_8888 bitmap.
    setBounds(0, 0, width, height)
    draw(canvas)
    return BitmapDrawable(context.resources, bitmap)
}

fun Drawable.tint(
    context: Context,
    color: Int?
) : Drawable {
    if (color == null) return this
    val colorValue = d3.a_2.getColor(context, color)
    // Applies the resolved color as this drawable's tint list
    h3.a_2.b_2.h(this, ColorStateList.valueOf(colorValue))
    return this
}

/*
 * Load-stage callbacks that receive a drawable. Each one defaults to doing nothing, so
 * implementers override only the ones they need.
 */
package app.target

import android.graphics.drawable.Drawable

interface DrawableTarget {
    fun onResourceReady(drawable: Drawable?) {}
    fun onLoadFailed(drawable: Drawable?) {}
    fun onPrepareLoad(drawable: Drawable?) {}
}

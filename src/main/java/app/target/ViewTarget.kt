/*
 * DrawableTarget that also exposes the view it loads into; T is covariant so a target for a
 * subtype fits wider uses.
 */
package app.target

import android.view.View

interface ViewTarget<out T : View> : DrawableTarget {
    fun getView(): T
}

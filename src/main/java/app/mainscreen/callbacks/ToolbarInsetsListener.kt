package app.mainscreen.callbacks

import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import nz.co.ixletro.clickcollect.main.mainscreen.MainActivity
import androidx.core.view.OnApplyWindowInsetsListener as WindowInsetsListener

/**
 * Implementation of [WindowInsetsListener] that uses the [MainActivity] receiver to handle
 * the application of window insets by adjusting the top margin of the toolbar layout.
 */
class ToolbarInsetsListener(private val activity: MainActivity) : WindowInsetsListener {

    /**
     * The toolbar's top margin is set to the inset height from the system window top inset, keeping it clear of
     * that inset.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val toolbar = activity.binding.toolbar
        val statusBarHeight = insets.systemWindowInsetTop
        val mlp = toolbar.layoutParams as ViewGroup.MarginLayoutParams
        mlp.topMargin = statusBarHeight
        // Reassigning layoutParams makes the view request a new layout; changing mlp alone would
        // not.
        toolbar.layoutParams = mlp

        // The insets are returned unchanged for further handling.
        return insets
    }
}

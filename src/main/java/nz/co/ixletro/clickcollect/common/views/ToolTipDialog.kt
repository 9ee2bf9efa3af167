/*
 * Shows a colored tooltip bubble with a pointer triangle inside a Dialog over the scanning
 * activity. The constructor inflates the tooltip layout, attaches layout, show, dismiss and touch
 * listeners, picks a theme matching the activity's fullscreen state, and applies default gravity,
 * color, width and margins. Callers then supply content, gravity and anchor. setGravity swaps the
 * triangle drawable, recomputes the anchor point and reapplies the stored color, so anchor and
 * color stay consistent whichever is set first.
 */
package nz.co.ixletro.clickcollect.common.views

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RotateDrawable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.scan.LiveBarcodeScanningActivity
import app.ui.dialog.ToolTipDismissListener
import app.ui.dialog.ToolTipLayoutListener
import app.ui.dialog.ToolTipShowListener
import app.ui.dialog.ToolTipTouchListener

class ToolTipDialog(context: LiveBarcodeScanningActivity) {

    enum class Gravity { TOP, BOTTOM, LEFT, RIGHT }

    /**
     * Held as a plain Context, but isFullscreen casts it back to Activity; that cast holds because
     * the constructor accepts only the scanning activity.
     */
    val context: Context = context
    var dialogView: View? = null
    var touchListenerSet: Boolean = false
    /**
     * Screen coordinates from setAnchor, x at index 0 and y at index 1.
     */
    var anchorLocation: IntArray = IntArray(2)
    var anchorView: View? = null
    /**
     * The last color given to applyColor; setGravity reapplies it after replacing the triangle
     * drawable.
     */
    var color: Int = 0
    @JvmField
    var gravity = Gravity.TOP
    val touchListener = ToolTipTouchListener(this)
    var outsideBackground: RelativeLayout? = null
    lateinit var triangleView: ImageView
    lateinit var contentLayout: LinearLayout
    var dialog: Dialog? = null
    // The view the caller puts into contentLayout.
    var contentView: View? = null
    // Whether a touch dismisses the tooltip (read by the touch listener).
    var cancelable: Boolean = true

    init {
        val leftMargin = context.resources.getDimensionPixelOffset(R.dimen.spacing_16dp)
        val rightMargin = context.resources.getDimensionPixelOffset(R.dimen.spacing_16dp)
        val tooltipColor = ContextCompat.getColor(context, R.color.tooltip_background)

        val inflater = context.layoutInflater
        val rootView = inflater.inflate(R.layout.view_tooltip_dialog, null)
        rootView.viewTreeObserver.addOnGlobalLayoutListener(ToolTipLayoutListener(this))
        outsideBackground = rootView.findViewById<View>(R.id.rlOutsideBackground) as RelativeLayout
        enableOutsideTouch()
        // These lateinit views must be bound before setGravity and applyColor run below, since
        // both dereference them.
        triangleView = rootView.findViewById<View>(R.id.ivTriangle) as ImageView
        contentLayout = rootView.findViewById<View>(R.id.llContent) as LinearLayout

        val theme: Int
        // FLAG_FULLSCREEN on the activity window selects the fullscreen translucent theme;
        // otherwise the tooltip's own theme is used.
        if (isFullscreen()) {
            theme = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen
        } else {
            theme = R.style.ToolTipDialogTheme
        }
        dialog = Dialog(context, theme)
        dialog?.setContentView(rootView)
        dialog?.setOnDismissListener(ToolTipDismissListener(this))
        dialog?.setOnShowListener(ToolTipShowListener(this))
        // This call runs applyColor while color is still 0, so the real tooltip color has to be
        // applied after it.
        setGravity(Gravity.BOTTOM)
        enableOutsideTouch()
        // Color 0 is fully transparent, so the screen stays visible around the bubble.
        outsideBackground?.setBackgroundColor(0)
        applyColor(tooltipColor)
        setFullWidth(true)
        setContentMargins(leftMargin, rightMargin)
    }

    fun getStatusBarHeight(): Int {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // Returns 0 when the platform defines no status_bar_height dimension.
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
    }

    fun isFullscreen(): Boolean {
        val flags = (this.context as Activity).window.attributes.flags
        // FLAG_FULLSCREEN is 1024, so this is true exactly when that bit is set.
        return (flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) == 1024
    }

    fun applyColor(newColor: Int) {
        color = newColor
        // Throws ClassCastException unless the triangle background is a LayerDrawable whose
        // shape_id layer is a RotateDrawable wrapping a GradientDrawable.
        val layerDrawable = triangleView.background as LayerDrawable
        val rotateDrawable = layerDrawable.findDrawableByLayerId(R.id.shape_id) as RotateDrawable
        val triangle = rotateDrawable.drawable as GradientDrawable
        triangle.setColor(newColor)
        val drawable = contentLayout.background

        // Any other kind of content background keeps its own color.
        if (drawable is GradientDrawable) {
            (drawable as GradientDrawable).setColor(newColor)
        }
    }

    fun setGravity(gravity: Gravity) {
        this.gravity = gravity
        when (gravity) {
            Gravity.BOTTOM -> triangleView.setBackgroundResource(R.drawable.triangle_bottom)
            Gravity.TOP -> triangleView.setBackgroundResource(R.drawable.triangle_top)
            Gravity.LEFT -> triangleView.setBackgroundResource(R.drawable.triangle_left)
            Gravity.RIGHT -> triangleView.setBackgroundResource(R.drawable.triangle_right)
        }
        // The anchor point depends on gravity, so an existing anchor is measured again for the new
        // side.
        if (anchorView != null) {
            setAnchor(anchorView!!)
        }
        // setBackgroundResource loaded a fresh triangle drawable, so the stored color is painted
        // onto it again.
        applyColor(color)
    }

    // Stores the point on the anchor view that the tooltip arrow should point at
    fun setAnchor(view: View?) {
        if (view != null) {
            anchorView = view
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            // Example: a view at (100, 200), 80 wide and 40 high, gives BOTTOM (140, 240), TOP
            // (140, 200), LEFT (100, 220) and RIGHT (180, 220).
            when (gravity) {
                Gravity.BOTTOM -> {
                    location[0] += view.width / 2
                    location[1] += view.height
                }
                Gravity.TOP -> {
                    location[0] += view.width / 2
                }
                Gravity.LEFT -> {
                    location[1] += view.height / 2
                }
                Gravity.RIGHT -> {
                    location[0] += view.width
                    location[1] += view.height / 2
                }
            }
            anchorLocation = location
        }
    }

    fun setContentMargins(left: Int, right: Int) {
        // Requires llContent to sit directly inside a RelativeLayout; otherwise this cast throws.
        val layoutParams = contentLayout.layoutParams as RelativeLayout.LayoutParams
        layoutParams.setMargins(left, 0, right, 0)
        contentLayout.layoutParams = layoutParams
    }

    fun setFullWidth(isFullWidth: Boolean) {
        val layoutParams = contentLayout.layoutParams
        layoutParams.width = if (isFullWidth) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        contentLayout.layoutParams = layoutParams
    }

    fun enableOutsideTouch() {
        touchListenerSet = true
        outsideBackground?.setOnTouchListener(touchListener)
    }

    // Builder-style forms of the setters above, as the scanner's tooltip sets itself up.
    fun anchorView(view: View) = setAnchor(view)

    fun gravity(gravity: Gravity) = setGravity(gravity)

    fun padding(left: Int, right: Int) = setContentMargins(left, right)

    fun outSideTouchable() = enableOutsideTouch()

    /**
     * Only stores the flag; nothing is dismissed here.
     */
    fun autoClose(autoClose: Boolean) {
        cancelable = autoClose
    }
}

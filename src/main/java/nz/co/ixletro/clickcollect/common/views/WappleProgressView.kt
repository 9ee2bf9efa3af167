/*
 * Shows an overlay frame holding an image that may be animated. The frame's background is tinted
 * with tintColor. Each constructor inflates the same layout, looks up the image and its root
 * frame, and applies the tint. Only the constructors that receive attributes read the tint from
 * the attributes, so the single-argument constructor keeps the green default. Calling
 * startProgress makes the frame visible. It also starts the image's drawable, but only when that
 * drawable is a frame animation or a compat animated vector.
 */
package nz.co.ixletro.clickcollect.common.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import androidx.core.content.ContextCompat
import nz.co.ixletro.android.pickup.R
import app.resources.StyleableAttrs
import app.util.show

class WappleProgressView : FrameLayout {

    val progressView: ImageView

    private val rootView: FrameLayout

    /** The tinted frame that shows and hides the progress; the scanner hides it. */
    val root: FrameLayout get() = rootView

    constructor(context: Context) : super(context, null) {
        inflate(getContext(), R.layout.view_wapple_progress, this)
        progressView = requireViewById(R.id.wappleProgressView)
        rootView = requireViewById(R.id.wappleRootView)
        // The tint is applied once, here. Changing tintColor later does not recolour the frame.
        rootView.backgroundTintList = ColorStateList.valueOf(tintColor)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        inflate(getContext(), R.layout.view_wapple_progress, this)
        progressView = requireViewById(R.id.wappleProgressView)
        rootView = requireViewById(R.id.wappleRootView)
        loadAttributes(context, attrs)
        rootView.backgroundTintList = ColorStateList.valueOf(tintColor)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(getContext(), R.layout.view_wapple_progress, this)
        progressView = requireViewById(R.id.wappleProgressView)
        rootView = requireViewById(R.id.wappleRootView)
        loadAttributes(context, attrs)
        rootView.backgroundTintList = ColorStateList.valueOf(tintColor)
    }

    fun startProgress() {
        rootView.show()
        rootView.visibility = View.VISIBLE
        val drawable = progressView.drawable
        // Any other type of drawable is shown without being animated.
        if (drawable is AnimationDrawable) {
            drawable.start()
        } else if (drawable is AnimatedVectorDrawableCompat) {
            drawable.start()
        }
    }

    /**
     * With no primary constructor, this initializer runs at the start of every secondary
     * constructor, before the constructor body. That is why constructor bodies can already read
     * it.
     */
    var tintColor = Color.GREEN

    private fun loadAttributes(context: Context, attrs: AttributeSet?) {
        // Indices 0 and 1 refer to positions within StyleableAttrs.WAPPLE_PROGRESS_VIEW.
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.WAPPLE_PROGRESS_VIEW)
        typedArray.getColor(
            1,
            ContextCompat.getColor(context, R.color.greens_parcey)
        )
        // If the attribute is absent, the tint becomes transparent rather than the green default.
        tintColor = typedArray.getColor(
            0,
            ContextCompat.getColor(context, android.R.color.transparent)
        )
        // The array is recycled only after both reads, because its values cannot be read once it
        // has been recycled.
        typedArray.recycle()
    }

}

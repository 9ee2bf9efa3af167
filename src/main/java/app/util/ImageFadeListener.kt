/*
 * Fade-out listener that, when the fade-out ends, sets the image view's drawable to resId and
 * starts the given fade-in on it.
 */
package app.util

import android.view.animation.Animation
import androidx.appcompat.widget.AppCompatImageView

class ImageFadeListener(
    private val imageView: AppCompatImageView,
    private val resId: Int,
    private val fadeInAnimation: Animation
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        // The swap happens while the view is faded out, so the change itself is hidden.
        imageView.setImageResource(resId)
        // This replaces any listener already set on the fade-in with one that does nothing.
        fadeInAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {}
        })

        imageView.startAnimation(fadeInAnimation)
    }
}

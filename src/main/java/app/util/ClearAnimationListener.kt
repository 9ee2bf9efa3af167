/*
 * Animation listener that clears its view's animation when the animation repeats, so a looping
 * animation stops at a cycle boundary.
 */
package app.util

import android.view.animation.Animation
import androidx.appcompat.widget.AppCompatImageView

class ClearAnimationListener(private val view: AppCompatImageView) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {
        view.clearAnimation()
    }

    override fun onAnimationEnd(animation: Animation?) {}
}

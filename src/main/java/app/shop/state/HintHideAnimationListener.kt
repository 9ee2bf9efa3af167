/*
 * Hides the fragment's binding container once the animation it listens to has ended.
 */
package app.shop.state

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.util.hide

class HintHideAnimationListener(private val fragment: WebShopFragment) : AnimatorListenerAdapter()
{
    override fun onAnimationEnd(animation: Animator) {
        fragment.binding.container.hide()
    }
}

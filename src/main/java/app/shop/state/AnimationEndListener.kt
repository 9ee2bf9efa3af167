/*
 * When an animation ends, runs a DelayedDispatchAction built from the fragment's view model inside
 * that view model's coroutine scope.
 */
package app.shop.state

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class AnimationEndListener(private val fragment: WebShopFragment) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        fragment.viewModel.viewModelScope.launch {
            DelayedDispatchAction(fragment.viewModel).invoke(this)
        }
    }
}
